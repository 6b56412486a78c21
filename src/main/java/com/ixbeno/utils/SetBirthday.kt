package com.ixbeno.utils

import com.adgvcxz.f_2
import com.adgvcxz.i_2

/**
 * The time is a Long; data-class equality compares it directly.
 */
data class SetBirthday(val time: Long) : i_2, f_2
