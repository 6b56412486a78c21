package com.ixbeno.utils

import com.adgvcxz.f_2

/**
 * Implements only f_2, not i_2, unlike most event types in this package.
 */
data class RequestContact(val coins: Boolean) : f_2
