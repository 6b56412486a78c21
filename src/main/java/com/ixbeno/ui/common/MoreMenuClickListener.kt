/*
 * Handles the profile's more button with a list dialog: the item at index 1 opens the report
 * screen for this user, and any other index opens a block confirmation. Confirming sends a
 * BlockUserRequest.
 */
package com.ixbeno.ui.common

import android.view.View
import com.afollestad.materialdialogs.MaterialDialog
import com.afollestad.materialdialogs.list.listItems
import com.torririx.base.util.extensions.ResourceUtils
import com.sudy.les.R
import com.ixbeno.network.request.account.BlockUserRequest
import com.ixbeno.ui.report.ReportActivity
import com.adgvcxz.addTo
import com.adgvcxz.DisposableUtil

class MoreMenuClickListener(private val activity: UserProfileActivity) : View.OnClickListener {
    override fun onClick(v: View) {
        // No menu appears until the profile is loaded; the block title below reads
        // requireProfile().first.realname.
        if (activity.profile == null) {
            return
        }
        val dialog = MaterialDialog(activity)
               .listItems(R.array.profile_more
               ) { _: MaterialDialog, which: Int, _: CharSequence ->
                   if (which == 1) {
                       ReportActivity.start(activity, "user", activity.userId)
                   } else {
                       val dialog2 = MaterialDialog(activity)
                      // The title is block_user formatted with the user's real name; the message
                      // joins two strings with no separator.
                      dialog2.title(null,String.format(activity.getString(R.string.block_user), activity.requireProfile().first.realname))
                       dialog2.message(null,
                               ResourceUtils.getString(R.string.block_user_content_1)
                                       + ResourceUtils.getString(R.string.block_user_content_2))
                       dialog2.positiveButton(R.string.yes,null) {
                          // The response is never observed, since subscribe() gets no callbacks;
                          // only the Disposable is kept, in the activity's disposables.
                          BlockUserRequest(activity.userId)
                                   .request()
                                   .subscribe()
                                   .also { DisposableUtil.add(it, activity.getDisposables()) }
                       }
                       dialog2.negativeButton(R.string.cancel)
                       dialog2.show()
                   }
               }
        dialog.show()
    }
}
