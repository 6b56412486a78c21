/*
 * Wraps the Facebook share dialog around one callback manager, which initCallbackManager must
 * create before shareLink or handleActivityResult runs, since both use the lateinit field.
 * shareLink registers this object as the dialog's callback. Share results reach onSuccess only
 * after the host activity passes its activity results through handleActivityResult. onSuccess then
 * runs the success lambda, while cancel and error are ignored.
 */
package com.ixbeno.utils.share

import android.app.Activity
import android.content.Intent
import android.net.Uri
import com.facebook.CallbackManager
import com.facebook.FacebookCallback
import com.facebook.FacebookException
import com.facebook.share.Sharer
import com.facebook.share.model.ShareLinkContent
import com.facebook.share.widget.ShareDialog

class FacebookShareAdapter : FacebookCallback<Sharer.Result> {
    private lateinit var callback: CallbackManager
    /**
     * Starts as a no-op and is replaced by callers; it is read only when onSuccess fires.
     */
    var success: () -> Unit = {}

    fun initCallbackManager() {
        callback = CallbackManager.Factory.create()
    }

    fun shareLink(activity: Activity, title: String, content: String, url: String) {
        val dialog = ShareDialog(activity)
        dialog.registerCallback(callback, this)

        dialog.show(
                ShareLinkContent.Builder()
                        .setContentUrl(Uri.parse(url))
                        .build())

    }

    fun handleActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        callback.onActivityResult(requestCode, resultCode, data)
    }

    override fun onSuccess(result: Sharer.Result) {
        success()
    }

    override fun onCancel() {
    }

    override fun onError(e: FacebookException) {
    }

}
