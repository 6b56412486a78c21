package com.ixbeno.utils

import com.adgvcxz.f_2
import com.adgvcxz.i_2

/**
 * As a plain class, two SetFlag(true) instances are not equal.
 */
class SetFlag(val flag: Boolean) : i_2, f_2
