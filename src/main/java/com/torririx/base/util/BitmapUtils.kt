package com.torririx.base.util

import android.graphics.Bitmap
import android.graphics.BitmapFactory

/**
 *  Desc：图片处理工具
 */

/**
 * 把图片变成Bitmap; null when the file is missing or not an image.
 */
fun decodeSampledBitmap(srcPath:String): Bitmap? {
    val options = BitmapFactory.Options()
    // The first pass fills outWidth and outHeight without loading any pixels.
    options.inJustDecodeBounds = true
    // 先只读取图片尺寸
    BitmapFactory.decodeFile(srcPath, options)
    options.inJustDecodeBounds = false
    options.inSampleSize = calculateInSampleSize(options, 320, 320)
    return BitmapFactory.decodeFile(srcPath, options) //把图片内容转为Bitmap
}

/**
 * 计算图片压缩比例
 */
fun calculateInSampleSize(options: BitmapFactory.Options, reqWidth: Int, reqHeight: Int): Int {
    // Raw height and width of image
    val height = options.outHeight
    val width = options.outWidth
    var inSampleSize = 1
    // Images within 320x320 keep a sample size of 1.
    if (height > reqHeight || width > reqWidth) {
        var tHeight = height
        var tWidth = width
        // Stops once either side drops below the target. For 1000x800: 2 gives 500x400 and 3 gives
        // 333x266, so the result is 3.
        while (tHeight >= reqHeight && tWidth >= reqWidth) {
            inSampleSize++
            tHeight = height / inSampleSize
            tWidth = width / inSampleSize
        }
    }
    return inSampleSize
}

/**
 * The same helpers under the object name some callers use.
 */
object BitmapUtils {
    fun decodeSampledBitmap(srcPath: String): Bitmap? = com.torririx.base.util.decodeSampledBitmap(srcPath)
}
