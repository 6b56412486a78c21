package com.ixbeno.utils

import com.adgvcxz.IMutation
/**
 * Date travels as a plain String; nothing here parses or validates it.
 */
data class SetIdealDate(val date: String = "") : IMutation

/**
 * The name the other side of this event uses.
 */
typealias SetIdealDateEvent = SetIdealDate
