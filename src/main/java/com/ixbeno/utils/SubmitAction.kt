package com.ixbeno.utils

import com.adgvcxz.IEvent

/**
 * Submit the complete-info form.
 */
object SubmitAction : IEvent
