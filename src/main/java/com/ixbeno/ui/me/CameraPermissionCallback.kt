/*
 * Serves as the Rx subscriber for the camera permission request. It posts an error message when
 * six or more photos exist, and otherwise asks the fragment's photo helper to open the camera.
 */
package com.ixbeno.ui.me

import com.torririx.base.util.ErrorMessage
import com.torririx.base.util.extensions.EventBus
import com.torririx.base.util.extensions.ResourceUtils
import com.sudy.les.R
import io.reactivex.functions.Consumer

class CameraPermissionCallback(val count: Int, private val fragment: EditProfileImageFragment) : Consumer<Boolean> {
    override fun accept(granted: Boolean?) {
        // The granted flag is never read here, because the permission stream is filtered to true
        // values before it reaches this callback.
        if (count >= 6) {
            EventBus.post(ErrorMessage(ResourceUtils.getString(R.string.upload_maximum_6_sugar_photos)))
        } else {
            fragment.photoHelper.openCamera()
        }
    }
}
