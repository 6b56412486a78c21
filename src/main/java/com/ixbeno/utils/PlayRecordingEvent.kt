package com.ixbeno.utils

import com.adgvcxz.IEvent
/**
 * Singleton IEvent with no data; all uses share one instance.
 */
object PlayRecordingEvent : IEvent
