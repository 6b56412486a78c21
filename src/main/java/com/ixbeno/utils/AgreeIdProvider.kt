/*
 * Exposes a fixed label string through a getter that rebuilds it on every read.
 */
package com.ixbeno.utils

object AgreeIdProvider {
    val agreeId: String
        get() = "Agree ID"
}
