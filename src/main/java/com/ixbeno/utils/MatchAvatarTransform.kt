/*
 * Glide transformation for match-screen avatars: it center-crops to the target size, draws the
 * result with rounded corners, then clears a quarter disc at one corner. equals, hashCode and the
 * disk cache key all use the same three values, so Glide keeps a distinct cache entry for each
 * radius and position.
 */
package com.ixbeno.utils

import android.graphics.Bitmap
import android.graphics.BitmapShader
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.PorterDuff
import android.graphics.PorterDuffXfermode
import android.graphics.RectF
import android.graphics.Shader

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation
import com.bumptech.glide.load.resource.bitmap.TransformationUtils

import java.security.MessageDigest

/**
 * The corner of an avatar on the match screen that faces the like icon between the two avatars.
 */
enum class MatchAvatarTransformPosition {
    TopLeft, BottomRight
}

/**
 * Crops the avatar to a square with corners rounded by cornerRadius and cuts a circle of
 * cutRadius out of the corner at position, where the like icon overlaps it.
 */
class MatchAvatarTransform(
        private val cornerRadius: Int,
        private val cutRadius: Int,
        private val position: MatchAvatarTransformPosition
) : BitmapTransformation() {

    override fun updateDiskCacheKey(messageDigest: MessageDigest) {
        messageDigest.update("MatchAvatarTransform$cornerRadius-$cutRadius-$position".toByteArray(Charsets.UTF_8))
    }

    override fun transform(pool: BitmapPool, toTransform: Bitmap, outWidth: Int, outHeight: Int): Bitmap {
        val square = TransformationUtils.centerCrop(pool, toTransform, outWidth, outHeight)
        val result = pool.get(outWidth, outHeight, Bitmap.Config.ARGB_8888)
        // Needed so the rounded corners and the cleared circle stay transparent on a reused pool
        // bitmap.
        result.setHasAlpha(true)
        val canvas = Canvas(result)
        val paint = Paint(Paint.ANTI_ALIAS_FLAG)
        paint.shader = BitmapShader(square, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP)
        canvas.drawRoundRect(RectF(0f, 0f, outWidth.toFloat(), outHeight.toFloat()), cornerRadius.toFloat(), cornerRadius.toFloat(), paint)
        val clear = Paint(Paint.ANTI_ALIAS_FLAG)
        // CLEAR erases whatever it draws over to transparent instead of painting.
        clear.xfermode = PorterDuffXfermode(PorterDuff.Mode.CLEAR)
        when (position) {
            // The circle is centred on the corner itself, so only a quarter falls inside: with
            // cutRadius 30, the pixels within 30 px of (0, 0) become transparent.
            MatchAvatarTransformPosition.TopLeft -> canvas.drawCircle(0f, 0f, cutRadius.toFloat(), clear)
            MatchAvatarTransformPosition.BottomRight -> canvas.drawCircle(outWidth.toFloat(), outHeight.toFloat(), cutRadius.toFloat(), clear)
        }
        // centerCrop may return the input itself. Only a new intermediate bitmap goes back to the
        // pool, since Glide owns toTransform.
        if (square != toTransform) pool.put(square)
        return result
    }

    override fun equals(other: Any?): Boolean =
            other is MatchAvatarTransform && other.cornerRadius == cornerRadius && other.cutRadius == cutRadius && other.position == position

    override fun hashCode(): Int = ("MatchAvatarTransform$cornerRadius-$cutRadius-$position").hashCode()
}
