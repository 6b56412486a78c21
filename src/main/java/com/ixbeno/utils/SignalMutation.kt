package com.ixbeno.utils

import com.adgvcxz.IMutation
/**
 * Singleton IMutation without a payload; only its type carries meaning.
 */
object SignalMutation : IMutation
