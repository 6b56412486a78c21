@file:JvmName("f_2")

package com.afollestad.materialdialogs.p

import android.os.Build
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.TextView
import androidx.annotation.LayoutRes

/**
 * Returns Boolean based on whether this view's layout direction is right-to-left. Always false for
 * API levels below 17.
 */
public val <T : View> T.isRtl: Boolean
  get() = when {
    // Configuration.layoutDirection exists only from API 17, so older levels report left-to-right.
    // This reads the resources' direction, not the view's own.
    Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1 ->
      resources.configuration.layoutDirection == View.LAYOUT_DIRECTION_RTL
    else -> false
  }

/**
 * Returns Boolean based on whether this view is gone or not. If this View is a Button, the text of
 * the button being empty will be considered as gone.
 */
public val <T : View> T.isNotVisible: Boolean
  get() = this.isVisible.not()

/**
 * Returns Boolean based on whether this view is visible or not. If this View is a Button, the text
 * of the button being empty will be considered as gone. Anything else depends on the view's
 * visibility value.
 */
public val <T : View> T.isVisible: Boolean
  get() {
    return when (this) {
      is Button -> {
        if (this.visibility != View.VISIBLE) {
          false
        } else {
          // Whitespace-only text counts as hidden even when visibility is VISIBLE.
          this.text.trim().isNotBlank()
        }
      }
      else -> this.visibility == View.VISIBLE
    }
  }

/**
 * Inflates a child layout from the current ViewGroup, using [root] (this instance by default) as
 * the inflater's parent.
 */
@Suppress("UNCHECKED_CAST")
public inline fun <T> ViewGroup.inflate(@LayoutRes res: Int, root: ViewGroup? = this): T {
  val inflater: LayoutInflater = LayoutInflater.from(context)
  // With attachToRoot false, root only supplies layout params and the caller must add the view.
  // The cast is unchecked, so a wrong T fails where the result is used.
  return inflater.inflate(res, root, false) as T
}

/** @see View.setTextAlignment */
public fun TextView.setGravityStartCompat() {
  // textAlignment needs API 17; gravity below is applied on every level as the fallback.
  if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
    textAlignment = View.TEXT_ALIGNMENT_VIEW_START
  }
  gravity = Gravity.CENTER_VERTICAL or Gravity.START
}

/** @see View.setTextAlignment */
public fun TextView.setGravityEndCompat() {
  if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
    textAlignment = View.TEXT_ALIGNMENT_VIEW_END
  }
  gravity = Gravity.CENTER_VERTICAL or Gravity.END
}
