/*
 * A no-op GlideBuilder configuration block; the builder keeps its default options.
 */
package com.ixbeno.utils.ex

object ImageViewLoadBlock5 : (GlideBuilder) -> Unit {
    override fun invoke(p1: GlideBuilder) {
        return Unit
    }
}
