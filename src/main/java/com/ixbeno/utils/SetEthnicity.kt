package com.ixbeno.utils

import com.adgvcxz.IEvent
import com.adgvcxz.IMutation
/**
 * Implements both IMutation and IEvent, so one type serves both roles.
 */
data class SetEthnicity(val ethnicity: String) : IMutation, IEvent
