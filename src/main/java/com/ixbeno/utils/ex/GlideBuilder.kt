/*
 * Collects image options for one ImageView and source string, then builds one Glide request
 * through ImageLoader when display() or one of its aliases runs. The setters only store state and
 * nothing loads until display, so all options must be set before that call. Transformations are
 * added in a fixed order: scale crop, circle crop, rounded corners, blur, then any added through
 * addTransform. A value of -1 marks the placeholder, error image and override size as unset.
 */
package com.ixbeno.utils.ex

import android.net.Uri
import android.widget.ImageView
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation
import com.torririx.base.util.ImageLoader
import com.ixbeno.utils.BlurTransformation
import com.sudy.les.R
import java.io.File
import timber.log.Timber
import com.bumptech.glide.load.resource.bitmap.CenterCrop
import com.bumptech.glide.load.resource.bitmap.CenterInside
import com.bumptech.glide.load.resource.bitmap.CircleCrop
import com.bumptech.glide.load.resource.bitmap.RoundedCorners

class GlideBuilder(
    private val imageView: ImageView, private val url: String?,
) {
    private var blur: Boolean = false
    private var circleCrop: Boolean = false
    @set:JvmName("assignCornerRadius")
    var cornerRadius: Int = 0
    @set:JvmName("assignPlaceholderRes")
    var placeholderRes: Int = -1
    /**
     * Both override sides must differ from -1, or no size override is applied.
     */
    private var overrideWidth: Int = -1
    private var overrideHeight: Int = -1
    /**
     * Defaults to FILL, so CenterCrop is applied unless scale is set to FIT or null.
     */
    @set:JvmName("assignScale")
    var scale: Scale? = Scale.FILL
    @set:JvmName("assignErrorRes")
    var errorRes: Int = -1
    private val finish: () -> Unit = {}
    /**
     * Transformations added by callers, appended after the built-in ones.
     */
    private val transforms = arrayListOf<BitmapTransformation>()
    /**
     * The File constructor loads by path string, the Uri constructor by the full Uri string.
     */
    constructor(imageView: ImageView, file: File) : this(imageView, file.path)
    constructor(imageView: ImageView, uri: Uri) : this(imageView, uri.toString())

    fun setOverrideSize(width: Int, height: Int) {
        overrideWidth = width
        overrideHeight = height
    }

    /**
     * The float is truncated; for example 2.9f stores 2.
     */
    fun setPlaceholderRes(res: Float) {
        placeholderRes = res.toInt()
    }

    fun setPlaceholderRes(res: Int) {
        placeholderRes = res
    }

    fun setCornerRadius(radius: Int) {
        cornerRadius = radius
    }

    /** The default loading placeholder of the photo grids (EditProfileImageFragment). */
    fun loadingId() = apply { placeholderRes = R.mipmap.imgdefault_sudy_corner }

    /** The default error image of the photo grids. */
    fun errorId() = apply { errorRes = R.mipmap.imgdefault_sudy_corner }

    fun setCircleCrop() = apply {
        circleCrop = true
    }

    fun setCornerRadius(radius: Float) {
        cornerRadius = radius.toInt()
    }


    fun display() {
        val request = ImageLoader.request(imageView).load(url)

        val bitmapTransforms = mutableListOf<BitmapTransformation>()
        // A null scale adds no scale transformation.
        when (scale) {
            null -> {
            }
            Scale.FIT ->
                bitmapTransforms.add(CenterInside())
            Scale.FILL ->
                bitmapTransforms.add(CenterCrop())
        }

        // CircleCrop comes after the scale transformation, so it cuts its circle from the already
        // centred image.
        if (circleCrop)
            bitmapTransforms.add(CircleCrop())

        // Only a positive radius adds RoundedCorners; 0 or a negative value leaves square corners.
        if (cornerRadius > 0)
            bitmapTransforms.add(RoundedCorners(cornerRadius))

        if (blur) {
            bitmapTransforms.add(BlurTransformation())

        }

        bitmapTransforms.addAll(transforms)

        // All transformations go in one transform call and are applied in list order.
        request.transform(*bitmapTransforms.toTypedArray())

        if (errorRes != -1)
            request.error(errorRes)

        if (placeholderRes != -1)
            request.placeholder(placeholderRes)

        // For example, size(200) sets both sides to 200, so an override of 200 by 200 pixels is
        // requested.
        if (overrideWidth != -1 && overrideHeight != -1)
            request.override(overrideWidth, overrideHeight)

        // The load starts only here; any option set after this point has no effect on this
        // request.
        request.into(imageView)
    }

    fun setScale(scale: Scale?) {
        this.scale = scale
    }

    /**
     * Nothing clears this flag once it is set.
     */
    fun setBlur() {
        Timber.d("模糊")
        blur = true
    }

    fun setErrorRes(res: Int) = apply {
        errorRes = res
    }

    // The other forms these options are set by.
    fun errorRes(res: Int) = setErrorRes(res)

    fun error(res: Int) = setErrorRes(res)

    fun errorHolder(res: Int) = setErrorRes(res)

    fun placeholderRes(res: Int) = setPlaceholderRes(res)

    fun circleCrop() = setCircleCrop()

    fun scale(scale: Scale?) = setScale(scale)

    fun size(width: Int, height: Int) = setOverrideSize(width, height)

    /**
     * Sets a square size; for example size(96) requests 96 by 96.
     */
    fun size(side: Int) = setOverrideSize(side, side)

    fun load() = display()

    fun into() = display()

    fun intoAvatarImageView() = display()

    fun placeHolder(res: Int) = apply { setPlaceholderRes(res) }

    /**
     * The float is truncated before use; for example 48.7f becomes 48 by 48.
     */
    fun size(px: Float) = apply { setOverrideSize(px.toInt(), px.toInt()) }

    fun isCircle() = setCircleCrop()

    /**
     * Added transformations are never cleared, so a second display call applies them again.
     */
    fun addTransform(transform: BitmapTransformation) {
        transforms.add(transform)
    }


}
