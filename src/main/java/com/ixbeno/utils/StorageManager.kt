/*
 * Builds paths under a sudy folder on external storage and creates folders on demand. getShareDir
 * only builds a path, while getVoiceDir and getTempDir call mkdir when needed. ensureDirectories
 * creates root, share and temp in parent-first order, and only when StorageAccess reports storage
 * available. cleanExpiredFiles deletes temp files older than three days and, for jpg or png names,
 * first removes their MediaStore entries.
 */
package com.ixbeno.utils

import android.os.Environment
import android.provider.MediaStore
import com.ixbeno.utils.ex.getIxbeNo
import java.io.File

object StorageManager {

    private fun getRootDir(): File {
        return File(Environment.getExternalStorageDirectory(), "sudy")
    }

    fun getShareDir(): File {
        return File(getRootDir(), "share")
    }

    /**
     * mkdir creates only one level, so this succeeds only once the root directory already exists.
     */
    fun getVoiceDir(): File {
        return File(getRootDir(), "voice").also {
            if (!it.exists() || !it.isDirectory) {
                it.mkdir()
            }
        }
    }

    // The property forms some callers use.
    @get:JvmName("shareDirValue")
    val shareDir get() = getShareDir()

    @get:JvmName("voiceDirValue")
    val voiceDir get() = getVoiceDir()

    @get:JvmName("tempDirValue")
    val tempDir get() = getTempDir()

    fun getTempDir(): File {
        return File(getRootDir(), "temp").also {
            if (!it.exists() || it.isFile) {
                it.mkdir()
            }
        }
    }

    fun cleanExpiredFiles() {
        if (!getTempDir().exists() || !getTempDir().isDirectory) {
            return
        }
        //超过3天自动删除
        getTempDir().listFiles()?.takeIf(Array<File>::isNotEmpty)?.forEach {
            // The age limit is 3*24*3600*1000 = 259,200,000 ms, which fits in an Int, so the
            // product does not overflow.
            if (System.currentTimeMillis() - it.lastModified() > 3 * 24 * 3600 * 1000) {
                when {
                    // Matching uses contains, so a name like a.jpg.tmp counts too. The MediaStore
                    // row whose DATA column equals this path is deleted before the file itself.
                    it.name.contains("jpg") -> {
                        getIxbeNo().contentResolver.delete(
                                MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                                MediaStore.Images.ImageColumns.DATA + "=?",
                                arrayOf(it.path)
                        )
                    }
                    it.name.contains("png") -> {
                        getIxbeNo().contentResolver.delete(
                                MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                                MediaStore.Images.ImageColumns.DATA + "=?",
                                arrayOf(it.path)
                        )
                    }
                }
                it.delete()
            }
        }
    }

    fun ensureDirectories() {
        if (StorageAccess.isAvailable()) {
            // Root comes first because share and temp sit beneath it, and mkdir does not create
            // missing parents.
            if (!getRootDir().exists() || !getRootDir().isDirectory) {
                getRootDir().mkdir()
            }
            if (!getShareDir().exists() || !getShareDir().isDirectory) {
                getShareDir().mkdir()
            }
            if (!getTempDir().exists() || !getTempDir().isDirectory) {
                getTempDir().mkdir()
            }
        }
    }
}
