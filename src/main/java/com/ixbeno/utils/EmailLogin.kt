package com.ixbeno.utils

import com.adgvcxz.i_2

/**
 * Pairs email with password; equal pairs compare equal as data values.
 */
data class EmailLogin(val email: String, val password: String) : i_2
