package com.ixbeno.utils

import android.content.Context

import com.adgvcxz.IEvent
/**
 * IEvent carrying an integer and keeping a reference to the Context.
 */
class RecordTouchEvent(val value: Int, val context: Context) : IEvent
