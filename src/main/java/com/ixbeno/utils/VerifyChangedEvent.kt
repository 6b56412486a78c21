package com.ixbeno.utils

import com.adgvcxz.IMutation

/**
 * The verification state changed: the Me screen rebuilds its verify text.
 */
object VerifyChangedEvent : IMutation
