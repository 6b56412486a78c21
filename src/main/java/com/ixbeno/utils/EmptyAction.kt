package com.ixbeno.utils

import com.adgvcxz.f_2
import com.adgvcxz.i_2

/**
 * Singleton implementing both i_2 and f_2 as one shared instance.
 */
object EmptyAction : i_2, f_2
