/*
 * Requests camera and external-storage permission from the fragment's activity and passes only
 * granted results, with the current photo count, to CameraPermissionCallback.
 */
package com.ixbeno.ui.me

import android.Manifest
import com.tbruyelle.rxpermissions2.RxPermissions
import com.adgvcxz.addTo
import com.adgvcxz.DisposableUtil

internal fun EditProfileImageFragment.requestCameraPermission(count: Int) {
    val rxPermissions = RxPermissions(requireActivity())
    rxPermissions
            .request(Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE)
            .filter { it }
            .subscribe(CameraPermissionCallback(count, this))
            .let { DisposableUtil.addTo(it, compositeDisposable) }
}
