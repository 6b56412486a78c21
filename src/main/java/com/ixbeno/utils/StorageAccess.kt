package com.ixbeno.utils

import android.os.Environment

/**
 * Whether the external storage that StorageManager's folders live on can be written.
 */
object StorageAccess {
    fun isAvailable(): Boolean = Environment.getExternalStorageState() == Environment.MEDIA_MOUNTED
}
