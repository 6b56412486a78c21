/*
 * A data class holding a number kept as a String; it implements neither IMutation nor IEvent.
 */
package com.ixbeno.utils

data class ProfileShowAnim(val number: String)
