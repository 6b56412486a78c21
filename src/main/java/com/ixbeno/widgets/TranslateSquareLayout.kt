/*
 * Moves a SquareLayout up by top pixels through translationY, leaving its laid-out bounds
 * unchanged.
 */
package com.ixbeno.widgets

import android.content.Context
import android.util.AttributeSet

class TranslateSquareLayout : SquareLayout {

    fun setScrollTop(top: Int) {
        translationY = -top.toFloat()
    }

    constructor(context: Context) : super(context)
    constructor(context: Context, attributes: AttributeSet) : super(context, attributes)
}
