package com.ixbeno.content.other

/**
 * What the sign-up steps have collected so far; RegisterManager stores it after every change.
 * birthday is in milliseconds; Long.MIN_VALUE while unset (the register pages test for it).
 */
data class RegisterData(
    var type: String = "",
    var sex: String = "",
    var sexOrientation: String = "",
    var realname: String = "",
    var birthday: Long = Long.MIN_VALUE,
    var avatar: String = "",
    var greetingWords: String = "",
    var country: String = "",
    var state: String = "",
    var city: String = ""
)
