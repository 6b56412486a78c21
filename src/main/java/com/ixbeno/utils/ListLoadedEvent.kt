/*
 * Wraps a private flag of any type; without data class, equality is by reference.
 */
package com.ixbeno.utils

class ListLoadedEvent(private val flag: Any)
