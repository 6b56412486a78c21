package com.ixbeno.utils

import com.adgvcxz.IMutation
/**
 * Singleton implementing only IMutation, unlike EmptyAction, which adds f_2.
 */
object EmptyMutation : IMutation
