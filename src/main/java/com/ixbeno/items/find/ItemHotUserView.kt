/*
 * Binds one hot-user list row to its view model: it sets the row padding, ties each view-model
 * property to one child view, and wires click handlers for the row, the like area and the message
 * area. The property bindings, the click subscriptions and the network calls started from clicks
 * are all added to viewHolder.disposables, so they share the lifetime of that holder. Click
 * handlers call currentModel() when the click happens, so they act on whatever model is bound at
 * that moment.
 */
package com.ixbeno.items.find

import android.view.View
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import com.adgvcxz.recyclerviewmodel.ItemViewHolder
import com.adgvcxz.addTo
import com.adgvcxz.recyclerviewmodel.IDefaultView
import com.jakewharton.rxbinding3.view.clicks
import com.torririx.base.util.extensions.bindClicks
import com.torririx.base.util.extensions.bindProperty
import com.torririx.base.util.extensions.bindScope
import com.torririx.base.util.extensions.bindViewModel
import com.torririx.base.util.extensions.dp
import com.torririx.base.util.extensions.drawableRes
import com.torririx.base.util.extensions.handleErrors
import com.torririx.base.util.extensions.stringRes
import com.sudy.les.R
import com.ixbeno.UserService
import com.ixbeno.ViewIds
import com.ixbeno.content.request.CheckUserBlockMessageStatus
import com.ixbeno.content.request.UploadRecommendStatistics
import com.ixbeno.dialog.dialogP
import com.ixbeno.ui.common.UserProfileActivity
import com.ixbeno.utils.LikeClickEvent
import com.ixbeno.utils.enums.VerifyType
import com.ixbeno.utils.ex.GlideBuilder
import com.ixbeno.utils.ex.setDrawables
import com.ixbeno.utils.rong.IMUtil
import com.ixbeno.widgets.SquareImageView

class ItemHotUserView : IDefaultView<ItemHotUserViewModel> {

    override val layoutId: Int get() = R.layout.item_hot_user

    override fun bind(viewHolder: ItemViewHolder, viewModel: ItemHotUserViewModel, position: Int) {
        val itemView = viewHolder.itemView
        // Padding is set on every bind because a recycled row keeps whatever padding the previous
        // row had; paddingTop true gives 12dp on all sides, false gives 12, 0, 12, 12.
        if (viewModel.paddingTop) {
            itemView.setPadding(dp(12).toInt(), dp(12).toInt(), dp(12).toInt(), dp(12).toInt())
        } else {
            itemView.setPadding(dp(12).toInt(), 0, dp(12).toInt(), dp(12).toInt())
        }

        viewModel.bindViewModel(viewHolder.disposables) {
            bindProperty({ username }) { itemView.findViewById<TextView>(ViewIds.username).text = this }
            bindProperty({ baseInfo }) { itemView.findViewById<TextView>(ViewIds.baseInfo).text = this }
            bindProperty({ baseInfo2 }) { itemView.findViewById<TextView>(ViewIds.baseInfo2).text = this }
            bindProperty({ avatar }) {
                GlideBuilder(itemView.findViewById(ViewIds.avatar) as SquareImageView, this).apply {
                    setErrorRes(R.mipmap.imgdefault_sudy_corner)
                    setCornerRadius(dp(2))
                    setPlaceholderRes(R.mipmap.imgdefault_sudy_corner)
                }.display()
            }
            // NONE hides the badge, while BEAUTY and INCOME show it with their own icon; any other
            // value leaves the badge exactly as the previous binding left it.
            bindProperty({ verifyType }) {
                when (this) {
                    VerifyType.NONE -> {
                        itemView.findViewById<ImageView>(ViewIds.verify).visibility = View.GONE
                    }
                    VerifyType.BEAUTY -> {
                        itemView.findViewById<ImageView>(ViewIds.verify).visibility = View.VISIBLE
                        itemView.findViewById<ImageView>(ViewIds.verify).setImageResource(R.mipmap.ic_hot_user_beauty_verify)
                    }
                    VerifyType.INCOME -> {
                        itemView.findViewById<ImageView>(ViewIds.verify).visibility = View.VISIBLE
                        itemView.findViewById<ImageView>(ViewIds.verify).setImageResource(R.mipmap.ic_hot_user_income_verify)
                    }
                    else -> {
                        // ignore
                    }
                }
            }
            // contact holds a drawable resource id, with -1 meaning no icon; any other value,
            // including 0, is passed straight to setImageResource.
            bindProperty({ contact }) {
                if (this != -1) {
                    itemView.findViewById<ImageView>(ViewIds.contact).visibility = View.VISIBLE
                    itemView.findViewById<ImageView>(ViewIds.contact).setImageResource(this)
                } else {
                    itemView.findViewById<ImageView>(ViewIds.contact).visibility = View.GONE
                }
            }
            // The text is only written when the count is positive, so a count of 0 or below hides
            // the view and leaves its old text in place.
            bindProperty({ imageCount }) {
                if (this > 0) {
                    itemView.findViewById<TextView>(ViewIds.imageCount).visibility = View.VISIBLE
                    itemView.findViewById<TextView>(ViewIds.imageCount).text = this.toString()
                } else {
                    itemView.findViewById<TextView>(ViewIds.imageCount).visibility = View.GONE
                }
            }
            // The text is always written and visibility then follows the count, so 3 shows "3"
            // while 0 sets "0" but hides the view; the voice binding below uses the same pattern.
            bindProperty({ videoCount }) {
                itemView.findViewById<TextView>(ViewIds.videoCount).text = this.toString()
                itemView.findViewById<TextView>(ViewIds.videoCount).visibility = if (this > 0) View.VISIBLE else View.GONE
            }
            bindProperty({ voiceCount }) {
                itemView.findViewById<TextView>(ViewIds.audioCount).text = this.toString()
                itemView.findViewById<TextView>(ViewIds.audioCount).visibility = if (this > 0) View.VISIBLE else View.GONE
            }
            // recommendContent is a string resource id; only a positive id is resolved, and 0 or
            // below hides the tips view without touching its text.
            bindProperty({ recommendContent }) {
                if (this > 0) {
                    itemView.findViewById<TextView>(ViewIds.recommendTips).text = stringRes(this)
                }
                itemView.findViewById<TextView>(ViewIds.recommendTips).visibility = if (this > 0) View.VISIBLE else View.GONE
            }
            bindProperty({ isVip }) {
                itemView.findViewById<ImageView>(ViewIds.premium).visibility = if (this) View.VISIBLE else View.GONE
            }
            // The like state only swaps the left compound drawable between the pressed and normal
            // icons; the text is never changed here.
            bindProperty({ isLike }) {
                itemView.findViewById<TextView>(ViewIds.like).setDrawables(drawableRes(if (this) R.mipmap.btn_am_like_pressed else R.mipmap.btn_am_like), null, null, null)
            }
        }

        // Each view is paired with a handler, and every view's clicks() stream drives its handler.
        // The like area does not change the like state itself; it only pushes LikeClickEvent into
        // likeSubject for the view model to handle.
        viewModel.bindScope(viewHolder.disposables) {
            bindClicks(
                    { this.clicks() },
                    itemView to {
                        // The statistics upload with tag "1" runs in the background with its
                        // errors handled, and the profile screen opens straight away without
                        // waiting for the upload to finish.
                        handleErrors(UploadRecommendStatistics(viewModel.currentModel().userId, "1").request()).subscribe().addTo(viewHolder.disposables)
                        UserProfileActivity.start(itemView.context, viewModel.currentModel().userId)
                    },
                    itemView.findViewById<RelativeLayout>(ViewIds.likeLayout) to { viewModel.likeSubject.onNext(LikeClickEvent) },
                    itemView.findViewById<RelativeLayout>(ViewIds.messageLayout) to {
                        // Only the success value is handled here, so a failed status check does
                        // nothing visible.
                        CheckUserBlockMessageStatus(viewModel.currentModel().userId)
                                .request(false)
                                .subscribe {
                                    // The block dialog appears only when blockmessage_is_open is
                                    // "1" and being_liked is not "1"; for example, open "1" with
                                    // liked "1" skips the dialog and goes on to the permission
                                    // check.
                                    if (it.blockmessage_is_open == "1" && it.being_liked != "1") {
                                        itemView.context.dialogP(title = R.string.cannot_proceed, content = stringRes(R.string.this_user_blocked_receiving_messages)).subscribe().addTo(viewHolder.disposables)
                                    } else {
                                        // Chat opens only once the permission is unlocked, and the
                                        // "3" statistics upload is sent just before it opens;
                                        // otherwise the permission object shows its own prompt for
                                        // this user.
                                        val msgPermission = UserService.instance.getMessagePermissionStrict()
                                        if (msgPermission.isUnlocked) {
                                            handleErrors(UploadRecommendStatistics(viewModel.currentModel().userId, "3").request()).subscribe().addTo(viewHolder.disposables)
                                            IMUtil.instance.startPrivateChat(itemView.context, viewModel.currentModel().userId, viewModel.currentModel().username)
                                        } else {
                                            msgPermission.show(itemView.context, 5, viewModel.currentModel().userId, viewHolder.disposables)
                                        }
                                    }
                                }.addTo(viewHolder.disposables)
                    }
            )
        }
    }

}
