// Stand-in for StfalconImageViewer (com.stfalcon.imageviewer.loader.ImageLoader), not served by the
// registry: the app loads each image into the viewer's ImageView.
package com.stfalcon.imageviewer.loader

import android.widget.ImageView

interface ImageLoader<T> {
    fun loadImage(imageView: ImageView, image: T)
}
