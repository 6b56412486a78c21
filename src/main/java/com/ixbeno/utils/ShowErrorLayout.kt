/*
 * Pairs any flag object with whether the error layout should be shown.
 */
package com.ixbeno.utils

data class ShowErrorLayout(val flag: Any, val show: Boolean)
