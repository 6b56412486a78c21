/*
 * Binds one user card in a RecyclerView list: name, rounded avatar, detail texts, verify and VIP
 * badges, media counters and a contact icon, all read from the view model's current model. The
 * list type given to the constructor decides, together with the signed-in user's status from
 * UserService, whether a tap opens the profile or shows an unlock or upgrade dialog. Each optional
 * element is set to VISIBLE or GONE on every bind, so a recycled row never keeps badges or
 * counters from the user it showed before.
 */
package com.ixbeno.items.find

import android.app.Activity
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.adgvcxz.recyclerviewmodel.ItemViewHolder
import com.afollestad.materialdialogs.MaterialDialog
import com.torririx.base.util.extensions.ResourceUtils
import com.sudy.les.R
import com.ixbeno.UserService
import com.ixbeno.ViewIds
import com.ixbeno.dialog.UnlockFeatureDialog
import com.ixbeno.ui.common.UserProfileActivity
import com.ixbeno.utils.enums.ContactIcons
import com.ixbeno.utils.ex.GlideBuilder
import com.ixbeno.utils.ex.showPremiumDialog

/**
 * The list type defaults to simpleType; it should be one of the companion constants, because any
 * other value makes the row's tap do nothing.
 */
class ItemUserInfoView(private val viewType: Int = ItemUserInfoView.simpleType) : com.adgvcxz.recyclerviewmodel.IDefaultView<ItemUserViewModel> {
    override val layoutId: Int = R.layout.item_sudy_user

    /**
     * Views are looked up by id and the model is read through currentModel() on each call, so the
     * row always reflects the view model's latest state.
     */
    override fun bind(viewHolder: ItemViewHolder, viewModel: ItemUserViewModel, position: Int) {
        viewHolder.itemView.findViewById<TextView>(ViewIds.item_sudy_user_name).text = viewModel.currentModel().realName
        val iv = viewHolder.itemView.findViewById<ImageView>(ViewIds.item_sudy_user_avatar)
        // The same image serves as placeholder and error fallback; the corner radius is 2 dp
        // converted to pixels for the current screen density.
        GlideBuilder(iv, viewModel.currentModel().avatar).apply {
            setErrorRes(R.mipmap.imgdefault_sudy_corner)
            setPlaceholderRes(R.mipmap.imgdefault_sudy_corner)
            setCornerRadius(ResourceUtils.dpToPx(2).toInt())
            display()
        }

        viewHolder.itemView.findViewById<TextView>(ViewIds.item_sudy_user_base_info).text = viewModel.currentModel().detail
        viewHolder.itemView.findViewById<TextView>(ViewIds.item_sudy_user_location_time).text = viewModel.currentModel().activityText
        viewHolder.itemView.findViewById<TextView>(ViewIds.item_sudy_user_signature).text = viewModel.currentModel().greeting
        // verifyIcon holds a drawable resource id; the non-null check above makes the later !!
        // hold, and a null value hides the badge.
        if (viewModel.currentModel().verifyIcon != null) {
            viewHolder.itemView.findViewById<View>(ViewIds.item_sudy_user_verify).visibility = View.VISIBLE
            viewHolder.itemView.findViewById<ImageView>(ViewIds.item_sudy_user_verify).setImageDrawable(ResourceUtils.getDrawable(viewModel.currentModel().verifyIcon!!))
        } else {
            viewHolder.itemView.findViewById<View>(ViewIds.item_sudy_user_verify).visibility = View.GONE
        }
        // Both VIP views are switched together, so they are always shown or hidden as a pair.
        if (viewModel.currentModel().isVip) {
            viewHolder.itemView.findViewById<View>(ViewIds.item_sudy_user_vip).visibility = View.VISIBLE
            viewHolder.itemView.findViewById<View>(ViewIds.vip).visibility = View.VISIBLE


        } else {
            viewHolder.itemView.findViewById<View>(ViewIds.item_sudy_user_vip).visibility = View.GONE
            viewHolder.itemView.findViewById<View>(ViewIds.vip).visibility = View.GONE

        }
        // Counters appear only for positive values; for example, imageCount 3 shows "3", while 0
        // hides the view. The video and audio counters below follow the same rule.
        if (viewModel.currentModel().imageCount > 0) {
            viewHolder.itemView.findViewById<TextView>(ViewIds.photo_number).visibility = View.VISIBLE
            viewHolder.itemView.findViewById<TextView>(ViewIds.photo_number).text = viewModel.currentModel().imageCount.toString()
        } else {
            viewHolder.itemView.findViewById<TextView>(ViewIds.photo_number).visibility = View.GONE

        }
        if (viewModel.currentModel().videoCount > 0) {
            viewHolder.itemView.findViewById<TextView>(ViewIds.media_number).visibility = View.VISIBLE
            viewHolder.itemView.findViewById<TextView>(ViewIds.media_number).text = viewModel.currentModel().videoCount.toString()
        } else {
            viewHolder.itemView.findViewById<TextView>(ViewIds.media_number).visibility = View.GONE

        }
        if (viewModel.currentModel().audioCount > 0) {

            viewHolder.itemView.findViewById<TextView>(ViewIds.voice_number).visibility = View.VISIBLE
            viewHolder.itemView.findViewById<TextView>(ViewIds.voice_number).text = viewModel.currentModel().audioCount.toString()

        } else {
            viewHolder.itemView.findViewById<TextView>(ViewIds.voice_number).visibility = View.GONE

        }
        // If the icon lookup throws, the exception is only printed, and the icon stays visible
        // with whatever image it already held.
        if (viewModel.currentModel().contactInfo.isNotEmpty()) {

            viewHolder.itemView.findViewById<ImageView>(ViewIds.socialIcon).visibility = View.VISIBLE
            try {
                viewHolder.itemView.findViewById<ImageView>(ViewIds.socialIcon).setImageResource(ContactIcons.getIconRes( viewModel.currentModel().contactInfo))

            } catch (e: Exception) {
                e.printStackTrace()
            }
        } else {
            viewHolder.itemView.findViewById<ImageView>(ViewIds.socialIcon).visibility = View.GONE
        }

        // Opening the profile depends on the list type and the current user's status
        viewHolder.itemView.setOnClickListener {
            // Each tap reads the user's status at that moment, so a change in status applies
            // without rebinding the row.
            when (viewType) {
                vipType -> {
                    // In the VIP list only VIP users go straight to the profile. The dialog's
                    // upgrade button shows the premium dialog only when the row's context is an
                    // Activity; otherwise it does nothing.
                    if (UserService.instance.isVip()) {
                        UserProfileActivity.start(it.context, viewModel.currentModel().userId)
                    } else {
                        MaterialDialog(viewHolder.itemView.context).show {
                            title(R.string.unlock)
                            message(R.string.upgrade_to_premium_to_check)
                            positiveButton(R.string.upgrade) { dialog ->
                                (viewHolder.itemView.context as? Activity)?.showPremiumDialog()
                            }
                            negativeButton(R.string.cancel)
                        }
                    }
                }
                simpleType -> {
                    UserProfileActivity.start(it.context, viewModel.currentModel().userId)
                }
                realType -> {
                    // In the real list either beauty verification or VIP status is enough; all
                    // other users get UnlockFeatureDialog instead.
                    if (UserService.instance.isBeautyVerified() || UserService.instance.isVip()) {
                        UserProfileActivity.start(it.context, viewModel.currentModel().userId)
                    } else {
                        UnlockFeatureDialog(it.context, true).show()
                    }
                }
                else -> {

                }
            }
        }
    }

    /**
     * These values are matched against viewType in the click handler; simpleType is also the
     * constructor default.
     */
    companion object {
        const val vipType = 1
        const val simpleType = 0
        const val realType = 2
    }


}
