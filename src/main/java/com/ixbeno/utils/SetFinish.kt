package com.ixbeno.utils

import com.adgvcxz.f_2
import com.adgvcxz.i_2

/**
 * Implements both i_2 and f_2 and carries only the finish flag.
 */
data class SetFinish(val finish: Boolean) : i_2, f_2
