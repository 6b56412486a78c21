package com.ixbeno.utils

import com.adgvcxz.IEvent
import com.adgvcxz.IMutation
/**
 * Singleton implementing both IMutation and IEvent as one shared instance.
 */
object FeaturePurchasedEvent : IMutation, IEvent
