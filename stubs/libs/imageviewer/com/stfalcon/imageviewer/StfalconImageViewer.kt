// Stand-in for StfalconImageViewer (com.stfalcon.imageviewer), not served by the registry.
// Shows the images full screen in a dialog, one per page (swipe between them), starting at the
// given position; the app's ImageLoader fills each page.
package com.stfalcon.imageviewer

import android.app.Dialog
import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.viewpager.widget.PagerAdapter
import androidx.viewpager.widget.ViewPager
import com.stfalcon.imageviewer.loader.ImageLoader

class StfalconImageViewer<T> private constructor(private val builder: Builder<T>) {
    internal val dialog: Dialog

    init {
        val theme = if (builder.hiddenStatusBar) android.R.style.Theme_Black_NoTitleBar_Fullscreen
        else android.R.style.Theme_Black_NoTitleBar
        val pager = ViewPager(builder.context).apply {
            adapter = ImagesAdapter(builder)
            currentItem = builder.startPosition
        }
        dialog = Dialog(builder.context, theme).apply { setContentView(pager) }
    }

    private class ImagesAdapter<T>(private val builder: Builder<T>) : PagerAdapter() {
        override fun getCount() = builder.images.size

        override fun isViewFromObject(view: View, obj: Any) = view === obj

        /**
         * Each page is a plain ImageView with no zoom and no swipe to dismiss. StfalconImageViewer
         * itself lets the user pinch-zoom an image and swipe it away.
         */
        override fun instantiateItem(container: ViewGroup, position: Int): Any {
            val imageView = ImageView(container.context)
            imageView.scaleType = ImageView.ScaleType.FIT_CENTER
            builder.imageLoader.loadImage(imageView, builder.images[position])
            container.addView(imageView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
            return imageView
        }

        override fun destroyItem(container: ViewGroup, position: Int, obj: Any) {
            container.removeView(obj as View)
        }
    }

    class Builder<T>(internal val context: Context, internal val images: List<T>, internal val imageLoader: ImageLoader<T>) {
        internal var startPosition = 0
        internal var hiddenStatusBar = true

        fun withStartPosition(position: Int) = apply { startPosition = position }

        fun withHiddenStatusBar(value: Boolean) = apply { hiddenStatusBar = value }

        fun show(): StfalconImageViewer<T> = StfalconImageViewer(this).also { it.dialog.show() }
    }
}
