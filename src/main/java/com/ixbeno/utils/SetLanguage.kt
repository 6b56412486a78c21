package com.ixbeno.utils

import com.adgvcxz.i_2

/**
 * As a data class, two instances with equal languages compare equal.
 */
data class SetLanguage(val language: String = "") : i_2
