/*
 * Shows a confirmation dialog whose positive button sends a ViewSecretRequest for the given user
 * and video.
 */
package com.ixbeno.dialog

import android.content.Context
import com.adgvcxz.addTo
import com.afollestad.materialdialogs.MaterialDialog
import com.sudy.les.R
import com.ixbeno.UserService
import com.ixbeno.network.request.account.ViewSecretRequest

fun showSugar50Dialog(context: Context, userId: String, video: String) {
    MaterialDialog(context).show {
        title(R.string.view_private_video_and_pics)
        message(R.string.send_sugars_to_view_secret_vip)
        positiveButton(R.string.send_50_sugars) {
            // The subscription has no handlers and is added to UserService's shared disposables,
            // so its lifetime is not tied to this dialog.
            ViewSecretRequest(context, userId, video, true).request().subscribe().apply {
                this.addTo(UserService.instance.disposables)
            }
        }
    }
}
