package com.ixbeno.items.profile

import android.view.View
import com.ixbeno.utils.ex.GlideBuilder
import com.ixbeno.utils.ex.updateMargin

// The forms the avatar pager sets image options and margins with.
var GlideBuilder.error: Int
    get() = errorRes
    set(value) {
        errorRes = value
    }

fun GlideBuilder.blur() = setBlur()

fun View.updateMargin(top: Int) = updateMargin(topMargin = top)
