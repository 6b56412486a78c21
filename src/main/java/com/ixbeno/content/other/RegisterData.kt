package com.ixbeno.content.other

/**
 * What the sign-up steps have collected so far; RegisterManager stores it after every change.
 * birthday is in milliseconds.
 */
data class RegisterData(
    var type: String = "",
    var sex: String = "",
    var sexOrientation: String = "",
    var realname: String = "",
    var birthday: Long = 0,
    var avatar: String = "",
    var greetingWords: String = "",
    var country: String = "",
    var state: String = "",
    var city: String = ""
)
