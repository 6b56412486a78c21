package com.ixbeno.utils

import com.adgvcxz.f_2
import com.adgvcxz.i_2

/**
 * As a plain class, equal values still compare unequal by identity.
 */
class SetIntValue(val value: Int) : i_2, f_2
