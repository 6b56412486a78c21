package com.ixbeno.utils

import com.adgvcxz.f_2
import com.adgvcxz.i_2

/**
 * Implements both i_2 and f_2; equality rests on selected alone.
 */
data class SetSelected(val selected: Boolean) : i_2, f_2
