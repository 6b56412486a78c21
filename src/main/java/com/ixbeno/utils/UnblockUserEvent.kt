package com.ixbeno.utils

import com.adgvcxz.IEvent

data class UnblockUserEvent(val userId: String) : IEvent
