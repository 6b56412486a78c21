package com.ixbeno.utils

import com.adgvcxz.IMutation
/**
 * Date travels as a plain String; nothing here parses or validates it.
 */
data class SetIdealDateEvent(val date: String = "") : IMutation
