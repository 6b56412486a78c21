/*
 * Offers camera, photo and video choices in a MaterialDialog built from the same upload-video
 * layout, with all three options left visible. The description shows one of two premium notices,
 * chosen from the user's status, followed by a blank line and the image_not_allow text. Each
 * setter attaches a click listener that dismisses the dialog before running its callback, and a
 * later call to the same setter replaces the earlier listener.
 */
package com.ixbeno.dialog

import android.content.Context
import android.view.View
import android.widget.TextView
import com.afollestad.materialdialogs.MaterialDialog
import com.afollestad.materialdialogs.customview.customView
import com.sudy.les.R
import com.ixbeno.UserService
import com.afollestad.materialdialogs.customview.getCustomView

class UploadVideoDialog(context: Context) {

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
        val tv = customView.findViewById<TextView>(R.id.dl_upload_video_description)
        // The user's status is read once, at construction, so a change made while the dialog is
        // open does not update the text.
        if (UserService.instance.isDaddy()) {
            // The "\n\n" puts a blank line between the premium notice and the image notice.
            tv.text = context.getString(R.string.only_premium_look) + "\n\n" + context.getString(R.string.image_not_allow)
        } else {
            tv.text = context.getString(R.string.only_premium_look_or_50_coins) + "\n\n" + context.getString(R.string.image_not_allow)
        }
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

    fun setOnVideoClickListener(listener: () -> Unit) {
        videoButton.setOnClickListener {
            dialog.dismiss()
            listener()
        }
    }

    fun show() {
        dialog.show()
    }
}
