// Stand-in for uCrop (com.yalantis.ucrop.util.BitmapLoadUtils): decodes the image at the input Uri,
// sampled down toward the requested size, and hands it to the callback (on the calling thread).
package com.yalantis.ucrop.util

import android.content.Context
import android.graphics.BitmapFactory
import android.net.Uri
import com.yalantis.ucrop.callback.BitmapLoadCallback
import com.yalantis.ucrop.model.ExifInfo
import java.io.FileNotFoundException

object BitmapLoadUtils {
    @JvmStatic
    fun decodeBitmapInBackground(context: Context, uri: Uri, outputUri: Uri?, requiredWidth: Int, requiredHeight: Int,
                                 loadCallback: BitmapLoadCallback) {
        try {
            val options = BitmapFactory.Options()
            options.inJustDecodeBounds = true
            context.contentResolver.openInputStream(uri).use { BitmapFactory.decodeStream(it, null, options) }
            var sample = 1
            while (options.outWidth / (sample * 2) >= requiredWidth && options.outHeight / (sample * 2) >= requiredHeight) {
                sample *= 2
            }
            options.inJustDecodeBounds = false
            options.inSampleSize = sample
            val bitmap = context.contentResolver.openInputStream(uri).use { BitmapFactory.decodeStream(it, null, options) }
            if (bitmap == null) {
                loadCallback.onFailure(FileNotFoundException(uri.toString()))
                return
            }
            // The ExifInfo is empty, so no EXIF rotation is read or passed on, whereas uCrop's
            // callback gets the image's orientation and degrees.
            loadCallback.onBitmapLoaded(bitmap, ExifInfo(), uri.path.toString(), outputUri?.path)
        } catch (e: Exception) {
            loadCallback.onFailure(e)
        }
    }
}
