/*
 * Login request body with e_mail, password, activation defaulting to "0" and the device language
 * code, answered as a User.
 */
package com.ixbeno.content

import com.ixbeno.content.response.User
import com.ixbeno.utils.ex.getLanguageCode

data class LoginModel(
    val e_mail: String,
    val password: String,
    val activation: String = "0",
    val language: String = getLanguageCode()
) : RequestModel<User>() {
    override val api_name: String = "user_login"
    override fun response(): Class<User> = User::class.java
}
