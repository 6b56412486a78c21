/*
 * Reports whether the app may write external storage.
 */
package com.ixbeno.utils

import android.content.pm.PackageManager
import android.os.Build
import androidx.core.content.ContextCompat
import com.ixbeno.utils.ex.getIxbeNo

class PermissionUtils {

    companion object PermissionChecker {
        /**
         * Evaluated once, when the companion is first used.
         */
        private val preMarshmallow = Build.VERSION.SDK_INT < Build.VERSION_CODES.M

        fun hasWriteStoragePermission(): Boolean = isPermissionGranted(android.Manifest.permission.WRITE_EXTERNAL_STORAGE)

        /**
         * Below API 23 permissions are granted at install, so this returns true without asking
         * ContextCompat.
         */
        private fun isPermissionGranted(permission: String) =
                preMarshmallow || ContextCompat.checkSelfPermission(getIxbeNo(), permission) == PackageManager.PERMISSION_GRANTED
    }

}
