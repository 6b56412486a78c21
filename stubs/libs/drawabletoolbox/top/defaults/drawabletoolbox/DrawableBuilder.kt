// Stand-in for DrawableToolbox (top.defaults.drawabletoolbox.DrawableBuilder), not served by the registry.
// Builds a real GradientDrawable from the settings the app uses.
package top.defaults.drawabletoolbox

import android.graphics.drawable.Drawable
import android.graphics.drawable.GradientDrawable

class DrawableBuilder {
    private var rounded = false
    private var cornerRadius = 0
    private var solidColor: Int? = null
    private var strokeWidth = 0
    private var strokeColor = 0
    private var gradient = false
    private var angle = 0
    private var startColor = 0
    private var endColor = 0
    private var height = -1

    fun rectangle() = apply { rounded = false }

    /** Corners rounded to half the shorter side (a pill). */
    fun rounded() = apply { rounded = true }

    fun cornerRadius(cornerRadius: Int) = apply { this.cornerRadius = cornerRadius }

    fun solidColor(solidColor: Int) = apply { this.solidColor = solidColor }

    fun strokeWidth(strokeWidth: Int) = apply { this.strokeWidth = strokeWidth }

    fun strokeColor(strokeColor: Int) = apply { this.strokeColor = strokeColor }

    fun gradient() = apply { gradient = true }

    /** Gradient angle in degrees, counter-clockwise from left-to-right, in steps of 45. */
    fun angle(angle: Int) = apply { this.angle = angle }

    fun startColor(startColor: Int) = apply { this.startColor = startColor }

    fun endColor(endColor: Int) = apply { this.endColor = endColor }

    /** Intrinsic height of the drawable in pixels. */
    fun height(height: Int) = apply { this.height = height }

    fun build(): Drawable {
        val drawable = GradientDrawable()
        drawable.shape = GradientDrawable.RECTANGLE
        if (rounded) {
            drawable.cornerRadius = Float.MAX_VALUE / 2
        } else if (cornerRadius > 0) {
            drawable.cornerRadius = cornerRadius.toFloat()
        }
        if (gradient) {
            drawable.orientation = orientationOf(angle)
            drawable.colors = intArrayOf(startColor, endColor)
        } else {
            solidColor?.let { drawable.setColor(it) }
        }
        if (strokeWidth > 0) drawable.setStroke(strokeWidth, strokeColor)
        if (height >= 0) drawable.setSize(-1, height)
        return drawable
    }

    private fun orientationOf(angle: Int): GradientDrawable.Orientation = when (((angle % 360) + 360) % 360 / 45) {
        0 -> GradientDrawable.Orientation.LEFT_RIGHT
        1 -> GradientDrawable.Orientation.BL_TR
        2 -> GradientDrawable.Orientation.BOTTOM_TOP
        3 -> GradientDrawable.Orientation.BR_TL
        4 -> GradientDrawable.Orientation.RIGHT_LEFT
        5 -> GradientDrawable.Orientation.TR_BL
        6 -> GradientDrawable.Orientation.TOP_BOTTOM
        else -> GradientDrawable.Orientation.TL_BR
    }
}
