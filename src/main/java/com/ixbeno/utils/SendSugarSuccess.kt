package com.ixbeno.utils

import com.adgvcxz.Event
import com.ixbeno.content.response.Sugar

/**
 * Pairs the Sugar with a user id; both fields count in equality.
 */
data class SendSugarSuccess(val sugar: Sugar, val userId: String) : Event
