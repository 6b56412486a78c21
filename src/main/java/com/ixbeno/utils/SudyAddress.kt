/*
 * Holds country, state and city strings, with data-class equality and copy.
 */
package com.ixbeno.utils

data class SudyAddress(val country: String, val state:String, val city:String)
