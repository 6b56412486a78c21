package com.ixbeno.utils

import android.content.Context
import com.adgvcxz.Event
import com.adgvcxz.Mutation

/**
 * This is not a data class, so equality is by instance rather than by context.
 */
class ContextHolder(val context: Context) : Mutation, Event
