/*
 * Offers camera and photo choices in a MaterialDialog built from the upload-video layout, with the
 * video option hidden and the description set to the image_not_allow text. Each setter replaces
 * its button's click listener with one that dismisses the dialog first and then runs the given
 * callback. Calling a setter again keeps only the newest callback.
 */
package com.ixbeno.dialog

import android.content.Context
import android.view.View
import android.widget.TextView
import com.afollestad.materialdialogs.MaterialDialog
import com.afollestad.materialdialogs.customview.customView
import com.sudy.les.R
import com.afollestad.materialdialogs.customview.getCustomView

class UploadImageDialog(context: Context) {

    private val dialog: MaterialDialog = MaterialDialog(context)

    private val cameraButton: View

    private val photoButton: View

    private val videoButton: View

    init {
        dialog.customView(R.layout.dl_upload_video, horizontalPadding = true)
        val customView = dialog.getCustomView()
        cameraButton = customView.findViewById(R.id.dl_upload_video_camera)
        photoButton = customView.findViewById(R.id.dl_upload_video_photo)
        videoButton = customView.findViewById(R.id.dl_upload_video_video)
        // The layout is shared with UploadVideoDialog, and hiding this button leaves only the
        // camera and photo options on screen.
        videoButton.visibility = View.GONE
        customView.findViewById<TextView>(R.id.dl_upload_video_description)
            .setText(R.string.image_not_allow)
    }

    fun setOnCameraClickListener(listener: () -> Unit) {
        cameraButton.setOnClickListener {
            dialog.dismiss()
            listener()
        }
    }

    fun setOnPhotoClickListener(listener: () -> Unit) {
        photoButton.setOnClickListener {
            dialog.dismiss()
            listener()
        }
    }

    fun show() {
        dialog.show()
    }
}
