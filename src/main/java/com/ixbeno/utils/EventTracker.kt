/*
 * track returns its argument unchanged, so callers get back the literal name.
 */
package com.ixbeno.utils

object EventTracker {

    fun track(event: String): String {
        return event
    }
}
