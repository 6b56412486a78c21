package com.ixbeno.utils

import com.adgvcxz.IMutation

/**
 * Marker singleton with no data.
 */
internal object VipUnlockedEvent : IMutation
