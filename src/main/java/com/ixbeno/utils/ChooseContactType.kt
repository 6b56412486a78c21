/*
 * Plain data holder for an Int type code; it implements no interfaces.
 */
package com.ixbeno.utils

data class ChooseContactType(val type: Int)
