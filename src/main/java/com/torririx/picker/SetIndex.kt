package com.torririx.picker

import com.adgvcxz.f_2
import com.adgvcxz.i_2

/**
 * Implements both i_2 and f_2, so it fits where either type is expected.
 */
data class SetIndex(val index: Int) : i_2, f_2
