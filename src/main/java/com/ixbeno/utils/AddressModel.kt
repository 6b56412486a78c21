/*
 * Pairs the Boolean letter flag with a string value, compared field by field.
 */
package com.ixbeno.utils

data class AddressModel(val letter: Boolean, val value: String)
