package com.ixbeno.utils

import com.adgvcxz.i_2

/**
 * Holds the new email; equal addresses compare equal as data values.
 */
data class ChangeEmail(val newEmail: String) : i_2
