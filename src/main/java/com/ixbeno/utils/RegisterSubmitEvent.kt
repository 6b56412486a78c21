package com.ixbeno.utils

import android.content.Context
import com.adgvcxz.IEvent
import com.adgvcxz.IMutation
/**
 * This is not a data class, so equality is by instance rather than by context.
 */
class RegisterSubmitEvent(val context: Context) : IMutation, IEvent
