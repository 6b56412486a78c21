/*
 * Carries a minimum age and serves as both event and mutation.
 */
package com.ixbeno.utils

import com.adgvcxz.IEvent
import com.adgvcxz.IMutation
data class SetMinAge(val age:Int):IMutation,IEvent
