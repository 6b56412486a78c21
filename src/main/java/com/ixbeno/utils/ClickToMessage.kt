package com.ixbeno.utils

/**
 * Message was clicked on a profile item.
 */
object ClickToMessage
