/*
 * Shows a dialog inviting another user, identified by userId, to get verified, with images and
 * text picked by the daddy flag, and sends that invite as a rich chat message. onViewCreated fills
 * the layout and enables the invite button only if userId is not yet in the cached "inviteUsers"
 * set. Clicking the button closes this dialog and runs inviteUser. inviteUser checks message
 * permission and account status, then sends the message and adds userId to that same set, which
 * disables the button when the dialog is opened again.
 */
package com.ixbeno.dialog

import android.content.Context
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.torririx.base.util.SuccessMessage
import com.torririx.base.util.extensions.ResourceUtils
import com.torririx.base.util.extensions.post
import com.sudy.les.R
import com.ixbeno.UserService
import com.ixbeno.ViewIds
import com.ixbeno.utils.enums.MessagePermission
import com.ixbeno.utils.ex.getIxbeNo
import com.ixbeno.utils.rong.RongEventHandler
import io.rong.message.RichContentMessage

class OtherVerifyDialog(
    private val context: Context,
    private val userId: String,
    private val daddy: Boolean,
    private val avatar: String
) :
    BaseCustomDialog(context, R.layout.dl_other_verify) {

    /**
     * Width is read once from a dimension resource when the dialog is built, then returned by
     * getWidth.
     */
    private val dialogWidth = getIxbeNo().resources.getDimensionPixelSize(R.dimen.sugar_info_dialog_width)

    private fun inviteUser() {
        // A DaysPrivilege permission takes over completely: its own show is called and no invite
        // is sent.
        when (val permission = UserService.instance.messagePermissionStrict) {
            is MessagePermission.DaysPrivilege -> {
                permission.show(context, 0)
            }
            else -> {
                // The invite logic runs inside the action passed to showAuthorizationDialogAction,
                // not directly in this method.
                context.showAuthorizationDialogAction {
                    // Only a daddy, beauty-verified or VIP account may send invites; any other
                    // account gets UnlockFeatureDialog with showVerify set to true.
                    if (UserService.instance.isDaddy || UserService.instance.isBeautyVerified || UserService.instance.isVip) {
                        // Builds a new mutable copy of the stored invite set, or an empty set when
                        // the cache or key is absent, so userId can be added and the set written
                        // back.
                        val set1 = UserService.instance.getUserCache()?.getStringSet2("inviteUsers")
                            ?.toMutableSet() ?: mutableSetOf()

                        // The second text names the income club when daddy is true and the beauty
                        // club otherwise; the avatar string is passed as the message image.
                        val message = RichContentMessage.obtain(
                            ResourceUtils.getString(R.string.invite_you_to_verify),
                            ResourceUtils.getString(if (daddy) R.string.invite_income_club else R.string.invite_beauty_club),
                            avatar
                        )
                        message.extra = "sudy_detail_invite_verify"
                        RongEventHandler.sendPrivateMessage(
                            userId,
                            message,
                            ResourceUtils.getString(R.string.invite_you_to_verify)
                        )
                        // Remember the invited user so the invite button stays disabled next time
                        set1.add(userId)
                        UserService.instance.getUserCache()
                            ?.edit2()
                            ?.putStringSet("inviteUsers", set1)?.apply()
                        SuccessMessage(ResourceUtils.getString(R.string.invitation_sent)).post()

                        dialog.dismiss()
                    } else {
                        UnlockFeatureDialog(context, true).show()
                    }
                }
            }
        }
    }

    override fun getWidth(): Int = dialogWidth

    override fun onViewCreated(view: View) {
        if (daddy) {
            view.findViewById<ImageView>(ViewIds.dl_other_verify_image).setImageResource(R.mipmap.ic_other_verify_income_none)
            view.findViewById<ImageView>(ViewIds.dl_other_verify_owner).setImageResource(R.mipmap.ic_dl_other_verify_income_verify_owner)
            view.findViewById<TextView>(ViewIds.dl_other_verify_info).setText(R.string.invite_income_none_info)
        } else {
            view.findViewById<ImageView>(ViewIds.dl_other_verify_image).setImageResource(R.mipmap.ic_dl_other_verify_invite_image)
            view.findViewById<ImageView>(ViewIds.dl_other_verify_owner).setImageResource(R.mipmap.ic_dl_other_verify_beauty_verify_owner)
            view.findViewById<TextView>(ViewIds.dl_other_verify_info).setText(R.string.invite_sugar_babies_upload_a_picture_like_the_sample_photo_to_get_beauty_verification)
        }

        val none = view.findViewById<LinearLayout>(ViewIds.dl_other_verify_none_layout)
        none.visibility = View.VISIBLE
        view.findViewById<LinearLayout>(ViewIds.dl_other_verify_layout).visibility = View.GONE

        val set = UserService.instance.getUserCache()?.getStringSet2("inviteUsers") ?: mutableSetOf()
        // A user already in the set gets a disabled button, so each user can be invited from here
        // only once while the cached set keeps them.
        view.findViewById<TextView>(ViewIds.dl_other_verify_invite).isEnabled = !set.contains(userId)
        view.findViewById<TextView>(ViewIds.dl_other_verify_invite).setOnClickListener {
            // Closing first means the permission or unlock dialog that inviteUser may open is not
            // shown over this one.
            dismiss()
            inviteUser()
        }
    }
}
