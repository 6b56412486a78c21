/*
 * An IMutation carrying a live string that defaults to empty when omitted.
 */
package com.ixbeno.utils

import com.adgvcxz.IMutation
data class SetLiving(val live: String = "") : IMutation
