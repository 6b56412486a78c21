/*
 * Pairs any flag object with whether the loading layout should be shown.
 */
package com.ixbeno.utils

data class ShowLoadingLayout(val flag: Any, val show: Boolean)
