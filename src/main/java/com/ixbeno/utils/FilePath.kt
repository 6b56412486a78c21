package com.ixbeno.utils

import com.adgvcxz.f_2
import com.adgvcxz.i_2

/**
 * As a plain class, two instances with the same path are not equal.
 */
class FilePath(val path: String) : i_2, f_2
