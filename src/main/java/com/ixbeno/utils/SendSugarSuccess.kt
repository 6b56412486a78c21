package com.ixbeno.utils

import com.adgvcxz.IEvent
import com.ixbeno.content.response.Sugar

/**
 * Pairs the Sugar with a user id; both fields count in equality.
 */
data class SendSugarSuccess(val sugar: Sugar, val userId: String) : IEvent

/**
 * The name the other side of this event uses.
 */
typealias SendSugarSuccessEvent = SendSugarSuccess
