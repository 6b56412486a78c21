package com.ixbeno.utils

import android.content.Context

import com.adgvcxz.Event

/**
 * Event carrying an integer and keeping a reference to the Context.
 */
class ContextValue(val value: Int, val context: Context) : Event
