/*
 * A GlideBuilder configuration block that does nothing, so all builder defaults stay as they are.
 */
package com.ixbeno.utils.ex

object ImageViewLoadBlock3 : (GlideBuilder) -> Unit {
    override fun invoke(p1: GlideBuilder) {
        return Unit
    }
}
