/*
 * Compresses images by decoding each file at a requested 1080 by 1080 and writing the bitmap to a
 * new temp file. Several files go through flatMap and are gathered into one list.
 */
package com.ixbeno.utils.ex

import android.graphics.Bitmap
import android.net.Uri
import com.torririx.base.util.extensions.applyIoMainSchedulers
import com.ixbeno.utils.StorageManager
import com.yalantis.ucrop.util.BitmapLoadUtils
import io.reactivex.Observable
import java.io.File


fun File.compress(): Observable<File> {
    return Observable.create<Bitmap> {
        val outPath = "${StorageManager.getTempDir().absolutePath}/${System.currentTimeMillis()}.png"
        BitmapLoadUtils.decodeBitmapInBackground(app, Uri.fromFile(this), Uri.fromFile(File(outPath)), 1080, 1080,
            CompressLoadCallback(it))

    }.map(BitmapToFileMapper)
        .applyIoMainSchedulers()
}


fun List<File>.compress(): Observable<List<File>> {
    // Results come in completion order, not input order. An empty list yields one empty list, and
    // any failing file fails the whole result.
    return Observable.fromIterable(this).flatMap(FileCompressMapper).reduce(emptyList(), ListAppendCombiner).toObservable()
}

fun List<File>.compressImages() = compress()

@JvmName("compressImagesOf")
fun compressImages(files: List<File>) = files.compress()
