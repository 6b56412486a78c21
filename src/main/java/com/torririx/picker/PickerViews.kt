package com.torririx.picker

import android.content.Context
import android.graphics.BitmapFactory
import android.graphics.Point
import android.net.Uri
import android.util.AttributeSet
import android.view.MotionEvent
import android.widget.RelativeLayout
import androidx.viewpager.widget.ViewPager

/** The preview's pager; touches the zoomable pages can't take (multi-touch edge cases) are dropped. */
class PreviewViewPager @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : ViewPager(context, attrs) {

    override fun onInterceptTouchEvent(ev: MotionEvent): Boolean = try {
        super.onInterceptTouchEvent(ev)
    } catch (e: IllegalArgumentException) {
        false
    }
}

/** Takes every touch itself, so a tap anywhere on it (its check box included) is its own click. */
class InterceptRelativeLayout @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : RelativeLayout(context, attrs) {

    override fun onInterceptTouchEvent(ev: MotionEvent): Boolean = true
}

object ImageSizeHelper {

    /** The size to show the image at: its own size, scaled down to fit the screen. */
    fun getImageSize(uri: Uri, context: Context): Point {
        val options = BitmapFactory.Options().apply { inJustDecodeBounds = true }
        context.contentResolver.openInputStream(uri)?.use { BitmapFactory.decodeStream(it, null, options) }
        val metrics = context.resources.displayMetrics
        val width = if (options.outWidth > 0) options.outWidth else metrics.widthPixels
        val height = if (options.outHeight > 0) options.outHeight else metrics.heightPixels
        val scale = minOf(1f, metrics.widthPixels.toFloat() / width, metrics.heightPixels.toFloat() / height)
        return Point((width * scale).toInt(), (height * scale).toInt())
    }
}
