/*
 * Bridges uCrop's bitmap loading callbacks into an Rx emitter. A loaded bitmap is emitted, while a
 * missing output path or a load failure ends the stream with an error.
 */
package com.ixbeno.utils.ex

import android.graphics.Bitmap
import com.yalantis.ucrop.callback.BitmapLoadCallback
import com.yalantis.ucrop.model.ExifInfo
import io.reactivex.ObservableEmitter
import java.io.FileNotFoundException

internal class CompressLoadCallback(private val emitter: ObservableEmitter<Bitmap>) : BitmapLoadCallback {
    override fun onBitmapLoaded(bitmap: Bitmap, exifInfo: ExifInfo, imageInputPath: String, imageOutputPath: String?) {
        if (imageOutputPath != null) {
            emitter.onNext(bitmap)
        } else {

            // A null output path fails the stream with FileNotFoundException instead of emitting
            // the bitmap.
            emitter.onError(FileNotFoundException())
        }
        emitter.onComplete()
    }

    override fun onFailure(bitmapWorkerException: Exception) {
        emitter.onError(bitmapWorkerException)
        emitter.onComplete()
    }
}
