package com.torririx.base.util.extensions

import android.util.Patterns

/** True for a well-formed email address. */
fun String.isValidEmail(): Boolean = Patterns.EMAIL_ADDRESS.matcher(this).matches()

@JvmName("isValidEmailOf")
fun isValidEmail(text: String) = text.isValidEmail()

/** True for a password of 6 to 25 characters (the bounds the password screens check). */
fun String.isValidPassword(): Boolean = length in 6..25
