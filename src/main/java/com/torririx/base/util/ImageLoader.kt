/*
 * Forwards to Glide, so callers get Glide's request managers through one object; request(view) and
 * with(view) make the same call.
 */
package com.torririx.base.util

import android.content.Context
import android.view.View
import com.bumptech.glide.Glide

/**
 * Image loading, carried by Glide.
 */
object ImageLoader {

    fun with(context: Context) = Glide.with(context)

    fun request(view: View) = Glide.with(view)

    @JvmStatic
    fun with(view: View) = Glide.with(view)

    fun get(context: Context) = Glide.get(context)
}
