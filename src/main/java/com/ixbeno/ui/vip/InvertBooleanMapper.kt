/*
 * Negates each Boolean in an Rx map, so true becomes false.
 */
package com.ixbeno.ui.vip

import io.reactivex.functions.Function

internal object InvertBooleanMapper : Function<Boolean, Boolean> {
    override fun apply(t: Boolean): Boolean {
        return !t
    }
}
