package com.ixbeno.utils

/**
 * Send-sugar was clicked on a profile item.
 */
object ClickSendSugar

/**
 * The name the other side of this event uses.
 */
typealias SendSugarClickEvent = ClickSendSugar
