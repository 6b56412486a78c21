/*
 * Swaps two elements in place and returns the same list; an out-of-range index throws.
 */
package com.ixbeno.ui.me

fun <T> MutableList<T>.swap(index1: Int, index2: Int): List<T> {
    val tmp = this[index1]
    this[index1] = this[index2]
    this[index2] = tmp
    return this
}
