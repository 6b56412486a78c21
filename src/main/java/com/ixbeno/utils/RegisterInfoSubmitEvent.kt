package com.ixbeno.utils

import android.content.Context
import com.adgvcxz.IEvent

/**
 * Sends the completed sign-up profile from this context.
 */
class RegisterInfoSubmitEvent(val context: Context) : IEvent
