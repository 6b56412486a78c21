/*
 * A GlideBuilder configuration block that changes no option, leaving every default in place.
 */
package com.ixbeno.utils.ex

object ImageViewLoadBlock1 : (GlideBuilder) -> Unit {
    override fun invoke(p1: GlideBuilder) {
        return Unit
    }

}
