package com.ixbeno.utils

import com.adgvcxz.f_2
import com.adgvcxz.i_2

/**
 * The body type is a String, and data-class equality compares it exactly.
 */
data class SetBodyType(val bodyType: String) : i_2, f_2
