package com.ixbeno.utils

import android.content.Context
import com.adgvcxz.IEvent

/**
 * Sends the completed sign-up profile from this context.
 */
class ContextHolder2(val context: Context) : IEvent
