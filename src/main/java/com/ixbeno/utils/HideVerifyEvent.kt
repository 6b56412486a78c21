package com.ixbeno.utils

/**
 * Beauty verification was disabled: the Me screen rebuilds its verify text (it waits for EmptyEventA).
 */
typealias HideVerifyEvent = EmptyEventA
