package com.ixbeno.utils

import com.adgvcxz.f_2
import com.adgvcxz.i_2

/**
 * Implements both i_2 and f_2, so it fits wherever either type is expected.
 */
data class SetPassword(val password: String) : i_2, f_2
