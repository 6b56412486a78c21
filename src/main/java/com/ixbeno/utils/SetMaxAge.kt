package com.ixbeno.utils

import com.adgvcxz.Event
import com.adgvcxz.Mutation

/**
 * Age is a plain Int; no range or min/max ordering is enforced here.
 */
data class SetMaxAge(val age:Int):Mutation,Event
