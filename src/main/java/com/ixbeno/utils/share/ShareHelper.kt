/*
 * Launches shares to Facebook, Instagram and Twitter from an activity. One FacebookShareAdapter
 * gets its callback manager when this object is first used, so the host activity must forward
 * results through handleActivityResult for the Facebook success callback to run. The image shares
 * write the bitmap to a file and expose it as a content URI from Android N on, or as a file URI
 * before that. Each image share targets its app by package name or activity class name.
 */
package com.ixbeno.utils.share

import android.app.Activity
import android.content.ComponentName
import android.content.Intent
import android.graphics.Bitmap
import android.net.Uri
import android.os.Build
import android.widget.Toast
import androidx.core.content.FileProvider
import com.torririx.base.util.extensions.resString
import com.sudy.les.R
import com.ixbeno.utils.ex.saveToFile

object ShareHelper {
    private val shareAdapter = FacebookShareAdapter()

    init {
        shareAdapter.initCallbackManager()
    }

    fun shareFacebook(activity: Activity, url: String, success: () -> Unit) {
        shareAdapter.shareLink(activity, "", "", url)
        // Setting this after show still works, because the adapter reads it only in onSuccess,
        // which arrives through a later handleActivityResult.
        shareAdapter.success = success
    }

    fun shareInstagram(activity: Activity, bitmap: Bitmap, success: () -> Unit) {
        try {
            val shareIntent = Intent(Intent.ACTION_SEND)
            shareIntent.type = "image/*"
            val file = bitmap.saveToFile()
            val uri = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                FileProvider.getUriForFile(activity, R.string.file_provider_authority.resString(), file)
            } else {
                Uri.parse("file://" + file.absolutePath)
            }
            shareIntent.putExtra(Intent.EXTRA_STREAM, uri)
            shareIntent.setPackage("com.instagram.android")
            activity.startActivityForResult(shareIntent, 2)
            // Runs as soon as the intent is launched, not when Instagram finishes posting.
            success()
        } catch (e: Exception) {
            e.printStackTrace()
            // Reached when saving the bitmap or starting the activity throws, such as
            // ActivityNotFoundException when no Instagram app can take the intent.
            Toast.makeText(activity, activity.getString(R.string.share_by_install_instagram), Toast.LENGTH_SHORT).show()
        }
    }

    fun shareTwitter(activity: Activity, bitmap: Bitmap, text: String) {
        try {
            val shareIntent = Intent(Intent.ACTION_SEND)
            shareIntent.type = "image/*"
            val file = bitmap.saveToFile()
            val uri = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                FileProvider.getUriForFile(activity, R.string.file_provider_authority.resString(), file)
            } else {
                Uri.parse("file://" + file.absolutePath)
            }
            shareIntent.putExtra(Intent.EXTRA_STREAM, uri)
            shareIntent.putExtra(Intent.EXTRA_TEXT, text + " http://www.app.example/?rel=SFA")
            // Lists every activity that can handle this send, so the Twitter composer can be
            // picked out by class name.
            val resInfo = activity.packageManager.queryIntentActivities(shareIntent, 0)

            // only the Twitter composer is started
            for (info in resInfo) {
                if (info.activityInfo.name == "com.twitter.composer.ComposerActivity") {
                    shareIntent.component = ComponentName(info.activityInfo.packageName, info.activityInfo.name)
                    activity.startActivityForResult(shareIntent, 1)
                    // If no composer matches, the loop ends and nothing is started.
                    return
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
            // After any failure, opens the web tweet page instead, without the image or text.
            val tweetUrl = Uri.parse("https://twitter.com/intent/tweet")
            val intent = Intent(Intent.ACTION_VIEW, tweetUrl)
            intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
            activity.startActivityForResult(intent, 1)

        }

    }

    /**
     * Forwards every result unfiltered to the Facebook adapter.
     */
    fun handleActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        shareAdapter.handleActivityResult(requestCode, resultCode, data)
    }
}
