/*
 * Binds a UserItemViewModel, imported here as SimpleUserViewModel, to the item_simple_user row.
 * Inside bindTo, each observe pairs a selector on the model with a block that writes that value
 * into the matching child view, found by its ViewIds id. The subscriptions are tied to the view
 * holder's disposables. Tapping the row opens UserProfileActivity for the model's user.
 */
package com.ixbeno.items.common

import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import com.adgvcxz.recyclerviewmodel.ItemViewHolder
import com.adgvcxz.recyclerviewmodel.IDefaultView
import com.torririx.base.util.extensions.ResourceUtils
import com.torririx.base.util.extensions.bindTo
import com.torririx.base.util.extensions.observe
import com.sudy.les.R
import com.ixbeno.ViewIds
import com.ixbeno.ui.common.UserProfileActivity
import com.ixbeno.utils.enums.VerifyType
import com.ixbeno.utils.ex.GlideBuilder
import com.ixbeno.items.common.UserItemViewModel as SimpleUserViewModel

class ItemSimpleUserView : IDefaultView<SimpleUserViewModel> {
    override fun initView(view: View, parent: ViewGroup): ItemViewHolder {
        return super.initView(view, parent)
    }

    override val layoutId = R.layout.item_simple_user
    override fun bind(viewHolder: ItemViewHolder, viewModel: SimpleUserViewModel, i: Int) {
        val itemView = viewHolder.itemView
        viewModel.bindTo(viewHolder.disposables) {
            observe({
                username
            }) {
                itemView.findViewById<TextView>(ViewIds.username).text = it
            }
            observe({
                remark
            }) {
                itemView.findViewById<TextView>(ViewIds.remark).text = it
            }
            observe({
                avatar
            }) {
                // The error image and the corner radius of ResourceUtils.dp(4) are set on the
                // builder before display() runs the load.
                val builder = GlideBuilder(itemView.findViewById<ImageView>(ViewIds.avatar), it)
                builder.setErrorRes(R.mipmap.ic_default_photo_light)
                builder.setCornerRadius(ResourceUtils.dp(4))
                builder.display()
            }
            observe({
                baseInfo
            }) {
                // Trims one trailing "/ " left by the joined info, e.g. "25/ 170cm/ " becomes "25/
                // 170cm"; text without that suffix is shown unchanged.
                itemView.findViewById<TextView>(ViewIds.baseInfo).text = it.removeSuffix("/ ")
            }
            observe({
                isVip
            }) {
                itemView.findViewById<ImageView>(ViewIds.isVip).visibility = if (it) View.VISIBLE else View.GONE
            }
            // Both badge types make the icon visible and NONE hides it again, which matters
            // because rows are reused and would otherwise keep the previous user's badge.
            observe({ verifyType }) {
                when (it) {
                    VerifyType.INCOME   -> {
                        itemView.findViewById<ImageView>(ViewIds.isVerify).run {
                            visibility = View.VISIBLE
                            setImageResource(R.mipmap.ic_hot_user_income_verify)
                        }
                    }
                    VerifyType.BEAUTY   -> {
                        itemView.findViewById<ImageView>(ViewIds.isVerify).run {
                            visibility = View.VISIBLE
                            setImageResource(R.mipmap.ic_hot_user_beauty_verify)
                        }
                    }
                    VerifyType.NONE     -> {
                        itemView.findViewById<ImageView>(ViewIds.isVerify).run {
                            visibility = View.GONE
                        }
                    }
                }
            }
        }
        // currentModel() is read when the tap happens, so the profile opened is for the userId the
        // model holds at that moment, not at bind time.
        itemView.setOnClickListener {
            UserProfileActivity.start(itemView.context, viewModel.currentModel().userId)
        }
    }
}
