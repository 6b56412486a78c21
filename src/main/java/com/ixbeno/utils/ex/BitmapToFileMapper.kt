/*
 * Maps each bitmap in an Rx stream to a new file in the temp directory, compressed as JPEG at
 * quality 90.
 */
package com.ixbeno.utils.ex

import android.graphics.Bitmap
import com.ixbeno.utils.StorageManager
import io.reactivex.functions.Function
import java.io.File
import java.io.FileOutputStream

object BitmapToFileMapper : Function<Bitmap, File> {
    override fun apply(it: Bitmap): File {
        val outPath = "${StorageManager.getTempDir().absolutePath}/${System.currentTimeMillis()}.png"
        // use closes the stream even if compress throws.
        FileOutputStream(outPath).use { out -> it.compress(Bitmap.CompressFormat.JPEG, 90, out) }
        return File(outPath)
    }

}
