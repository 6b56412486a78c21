/*
 * Singleton with no state; its instance getter returns the object itself.
 */
package com.ixbeno.utils

object MeetupPostedEvent {
    val instance get() = this
}
