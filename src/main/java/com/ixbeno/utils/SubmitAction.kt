package com.ixbeno.utils

import com.adgvcxz.IEvent

/**
 * Submit the complete-info form.
 */
object SubmitAction : IEvent

/**
 * The name the other side of this event uses.
 */
typealias SubmitInfo = SubmitAction
