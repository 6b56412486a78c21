package com.ixbeno.utils

/**
 * Beauty verification was disabled: the Me screen rebuilds its verify text (it waits for VerifyChangedEvent).
 */
typealias HideVerifyEvent = VerifyChangedEvent
