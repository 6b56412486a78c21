package com.ixbeno.utils

import com.adgvcxz.IMutation
/**
 * Singleton implementing only IMutation, unlike FeaturePurchasedEvent, which adds f_2.
 */
object EmptyMutation : IMutation
