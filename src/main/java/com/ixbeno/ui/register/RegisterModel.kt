/*
 * Holds the email and password for registration, both starting empty.
 */
package com.ixbeno.ui.register

import com.adgvcxz.IModel
data class RegisterModel(
    var email: String = "",
    var password: String = ""
) : IModel
