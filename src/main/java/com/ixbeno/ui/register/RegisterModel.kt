package com.ixbeno.ui.register

import com.adgvcxz.h_2

/**
 * Holds the typed email and password until registration is submitted.
 */
data class RegisterModel(
    var email: String = "",
    var password: String = ""
) : h_2
