/*
 * A singleton IEvent with no data, so every sender emits this one instance.
 */
package com.ixbeno.utils

import com.adgvcxz.IEvent
object DeleteRecordingEvent : IEvent
