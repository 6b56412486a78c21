/*
 * Glide transformation that draws the source into a pooled bitmap at half size and blurs it with
 * FastBlur at radius 45. The result is half the source size, whatever outWidth and outHeight say.
 */
package com.ixbeno.utils

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Paint

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation

import jp.wasabeef.glide.transformations.internal.FastBlur

import java.security.MessageDigest

class BlurTransformation : BitmapTransformation() {

    private val blurRadius = 45
    private val sampling = 2

    override fun updateDiskCacheKey(messageDigest: MessageDigest) {
        messageDigest.update("BlurTransformation".toByteArray(Charsets.UTF_8))
    }

    override fun transform(pool: BitmapPool, toTransform: Bitmap, outWidth: Int, outHeight: Int): Bitmap {
        val width = toTransform.width
        val height = toTransform.height
        // With sampling 2, a 1080x721 source gives a 540x360 bitmap, because integer division
        // drops the odd pixel.
        val bitmap = pool.get(width / sampling, height / sampling, Bitmap.Config.ARGB_8888)
        bitmap.density = toTransform.density

        val canvas = Canvas(bitmap)
        // Scaling the canvas by 1/2 lets the full-size drawBitmap at the origin fill the smaller
        // target.
        canvas.scale(1f / sampling, 1f / sampling)
        val paint = Paint()
        paint.flags = Paint.FILTER_BITMAP_FLAG
        canvas.drawBitmap(toTransform, 0f, 0f, paint)

        // The true flag lets FastBlur blur the pooled bitmap in place instead of copying it.
        return FastBlur.blur(bitmap, blurRadius, true)
    }
}
