/*
 * Handles clicks on the edit-profile date switch. For premium users it inverts the switch at once
 * and sends a ShowRegisterDate request with "1" for checked or "0" for unchecked. It then
 * reconciles the outcome with activity.userDetail, where a non-empty regist_date stands for the
 * checked state. Other users get an upgrade dialog instead.
 */
package com.ixbeno.ui.me

import android.view.View
import android.widget.Switch
import com.torririx.base.util.ErrorMessage
import com.torririx.base.util.extensions.EventBus
import com.torririx.base.util.extensions.ResourceUtils
import com.torririx.base.util.extensions.handleErrors
import com.sudy.les.R
import com.ixbeno.UserService
import com.ixbeno.ViewIds
import com.ixbeno.content.request.ShowRegisterDate
import com.ixbeno.dialog.MessageDialog
import com.ixbeno.utils.ShowRegisterDateEvent
import com.ixbeno.utils.ex.loading
import com.ixbeno.utils.ex.showPremiumDialog
import com.adgvcxz.addTo
import com.adgvcxz.DisposableUtil

internal class DateSwitchClickListener(private val activity: EditProfileActivity) : View.OnClickListener {

    override fun onClick(view: View) {
        // Only premium accounts may change the setting; the switch is flipped before it is read,
        // so flag holds the new value.
        if (UserService.instance.isVip()) {
            (activity.findCachedViewById(ViewIds.dateSwitch) as Switch).isChecked =
                    !(activity.findCachedViewById(ViewIds.dateSwitch) as Switch).isChecked;
            val flag = (activity.findCachedViewById(ViewIds.dateSwitch) as Switch).isChecked
            // The request runs through loading, and its subscription is added to the activity's
            // disposables alongside its other subscriptions.
            DisposableUtil.addTo(loading(ShowRegisterDate(if (flag) "1" else "0").request()).handleErrors {
                // A failure posts the modify_failed text as an ErrorMessage on the event bus.
                EventBus.post(ErrorMessage(ResourceUtils.getString(R.string.modify_failed)))
                // Restore the switch to the stored state when the request fails
                (activity.findCachedViewById(ViewIds.dateSwitch) as Switch).isChecked = activity.userDetail.regist_date.length > 0
            }.subscribe {
                // On success a fresh userDetail copy is stored: checked stores the current time in
                // whole seconds (e.g. 5250 ms becomes "5"), unchecked stores an empty string,
                // which the failure path reads as unchecked.
                activity.userDetail = activity.userDetail.copy(regist_date =
                        if ((activity.findCachedViewById(ViewIds.dateSwitch) as Switch).isChecked) (System.currentTimeMillis() / 1000).toString() else "")
                val checked = (activity.findCachedViewById(ViewIds.dateSwitch) as Switch).isChecked
                // The confirmed state is broadcast as a ShowRegisterDateEvent.
                EventBus.post(ShowRegisterDateEvent(checked))
            }, activity.getDisposables())
        } else {
            // Non-premium users get an upgrade prompt whose positive button opens the premium
            // dialog, and the switch is left untouched.
            val messageDialog = MessageDialog.Builder(activity)
            messageDialog.setTitleText(R.string.upgrade)
            messageDialog.setContentText(R.string.upgrade_to_sudy_premium_to_hide_your_join_date)
            messageDialog.setPositiveText(R.string.upgrade)
            messageDialog.setPositiveListener(object : View.OnClickListener {

                override fun onClick(view: View) {
                    showPremiumDialog(activity)
                }
            })
            messageDialog.show()
        }
    }
}
