/*
 * Writes a bitmap as a PNG into the temp directory and returns that file, which is named after the
 * current time in milliseconds.
 */
package com.ixbeno.utils.ex

import android.graphics.Bitmap
import com.ixbeno.utils.StorageManager
import java.io.BufferedOutputStream
import java.io.File
import java.io.FileOutputStream

fun Bitmap.file(): File {
    val file = File(StorageManager.getTempDir(), "${System.currentTimeMillis()}.png")

    BufferedOutputStream(FileOutputStream(file)).also {
        compress(Bitmap.CompressFormat.PNG, 100, it)
        it.flush()
        it.close()
    }

    return file
}

fun Bitmap.saveToFile() = file()
