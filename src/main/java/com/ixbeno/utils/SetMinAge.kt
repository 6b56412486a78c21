package com.ixbeno.utils

import com.adgvcxz.Event
import com.adgvcxz.Mutation

/**
 * Age is a plain Int; no range is enforced here.
 */
data class SetMinAge(val age:Int):Mutation,Event
