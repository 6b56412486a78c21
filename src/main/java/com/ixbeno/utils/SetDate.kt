package com.ixbeno.utils

import com.adgvcxz.Event
import com.adgvcxz.Mutation

/**
 * The date stays an unparsed String; no format is checked here.
 */
data class SetDate(val date:String):Mutation,Event
