package com.ixbeno.utils.ex

/**
 * How GlideBuilder fits an image into its view: FIT centers it inside, FILL crops it to fill.
 */
enum class Scale {
    FIT, FILL
}
