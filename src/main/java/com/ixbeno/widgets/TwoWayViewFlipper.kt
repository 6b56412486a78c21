package com.ixbeno.widgets

import android.content.Context
import android.util.AttributeSet
import android.widget.ViewFlipper

/**
 * The page flipper of the registration and profile forms: showNext and showPrevious move through
 * its pages.
 */
class TwoWayViewFlipper @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    ViewFlipper(context, attrs)
