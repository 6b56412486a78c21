package com.ixbeno.utils

import com.adgvcxz.IEvent
import com.ixbeno.content.response.Sugar

/**
 * Pairs the Sugar with a user id; both fields count in equality.
 */
data class SendSugarSuccessEvent(val sugar: Sugar, val userId: String) : IEvent
