package com.ixbeno.utils

import com.adgvcxz.Event
import com.adgvcxz.Mutation

/**
 * Implements both Mutation and Event, so one type serves both roles.
 */
data class SetEthnicity(val ethnicity: String) : Mutation, Event
