package com.ixbeno.utils

import com.adgvcxz.IEvent
import com.adgvcxz.IMutation

/**
 * The user has become VIP (posted by UserService).
 */
object BecomeVip : IEvent, IMutation

/**
 * The name the other side of this event uses.
 */
typealias BecomeVipEvent = BecomeVip
