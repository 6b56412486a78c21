/*
 * Payload-free singleton with no interface, so every reference is one object.
 */
package com.ixbeno.utils

object PingSignal
