package com.ixbeno.utils.ex

import android.widget.ImageView

/**
 * Loads [url] into this view with the options [block] sets on a GlideBuilder.
 */
fun ImageView.display(url: String?, block: GlideBuilder.() -> Unit = {}) = GlideBuilder(this, url).apply(block).display()
