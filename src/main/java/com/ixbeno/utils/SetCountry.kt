package com.ixbeno.utils

import com.adgvcxz.Event
import com.adgvcxz.Mutation

/**
 * Implements both Event and Mutation, so one instance can serve either role.
 */
data class SetCountry(val country:String):Event,Mutation
