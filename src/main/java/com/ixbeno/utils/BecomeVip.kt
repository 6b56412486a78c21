package com.ixbeno.utils

import com.adgvcxz.IEvent
import com.adgvcxz.IMutation

/**
 * The user has become VIP (posted by UserService).
 */
object BecomeVip : IEvent, IMutation
