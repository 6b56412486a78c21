/*
 * Stateless singleton with no interface, so every reference is the same instance.
 */
package com.ixbeno.utils

object MarkerSignal
