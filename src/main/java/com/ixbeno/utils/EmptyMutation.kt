package com.ixbeno.utils

import com.adgvcxz.i_2

/**
 * Singleton implementing only i_2, unlike EmptyAction, which adds f_2.
 */
object EmptyMutation : i_2
