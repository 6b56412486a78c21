package com.ixbeno.utils

import com.adgvcxz.IEvent

/**
 * Play the recorded voice.
 */
object ClickPlay : IEvent
