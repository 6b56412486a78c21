/*
 * Carries a date string and serves as both event and mutation.
 */
package com.ixbeno.utils

import com.adgvcxz.IEvent
import com.adgvcxz.IMutation
data class SetDate(val date:String):IMutation,IEvent
