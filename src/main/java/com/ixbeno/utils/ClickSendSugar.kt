package com.ixbeno.utils

/**
 * Send-sugar was clicked on a profile item.
 */
object ClickSendSugar
