/*
 * Singleton with no state or interface, so all references share one instance.
 */
package com.ixbeno.utils

object TickSignal
