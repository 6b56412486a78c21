/*
 * An ImageView whose height comes from the width it is given rather than from the parent's height
 * constraint.
 */
package com.ixbeno.widgets

import android.content.Context
import android.util.AttributeSet
import android.widget.ImageView

class SendGiftImageView : ImageView {
    // Height is fixed at 0.86 of the measured width
    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        // A 300 px width spec gives an exact 258 px height.
        super.onMeasure(widthMeasureSpec,
            MeasureSpec.makeMeasureSpec((MeasureSpec.getSize(widthMeasureSpec) * 0.86).toInt(),
                MeasureSpec.EXACTLY))
    }

    constructor(context: Context) : super(context)
    constructor(context: Context, attributes: AttributeSet) : super(context, attributes)
}
