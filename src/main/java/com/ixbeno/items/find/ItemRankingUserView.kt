/*
 * Binds one ranking-list row to an ItemRankingUserViewModel by watching each model field with
 * bindProperty and updating the matching view in the item layout whenever that field emits. All
 * subscriptions go into viewHolder.disposables, so their lifetime follows the holder. Visibility
 * is set in both directions in each branch, so a reused row does not keep a previous row's badge
 * or medal. Tapping the row opens the user's profile, and the base bind runs last.
 */
package com.ixbeno.items.find

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.adgvcxz.recyclerviewmodel.ItemViewHolder
import com.adgvcxz.recyclerviewmodel.IDefaultView
import com.torririx.base.util.extensions.bindClicks
import com.torririx.base.util.extensions.bindModel
import com.torririx.base.util.extensions.bindProperty
import com.torririx.base.util.extensions.bindScope
import com.jakewharton.rxbinding3.view.clicks
import com.sudy.les.R
import com.ixbeno.ViewIds
import com.ixbeno.ui.common.UserProfileActivity
import com.ixbeno.utils.enums.VerifyType
import com.ixbeno.utils.ex.GlideBuilder

class ItemRankingUserView : IDefaultView<ItemRankingUserViewModel> {
    /**
     * Layout inflated for every row; every ViewIds lookup below resolves inside it.
     */
    override val layoutId = R.layout.item_fm_hotter

    override fun bind(viewHolder: ItemViewHolder, viewModel: ItemRankingUserViewModel, position: Int) {
        val itemView = viewHolder.itemView
        // Each bindProperty block reruns only when its own model property emits, so one field
        // change touches just its view.
        bindModel(viewModel, viewHolder.disposables) {
            bindProperty(ItemRankingUserModel::avatar) {
                itemView.findViewById<ImageView>(ViewIds.item_fm_hotter_avatar).apply {
                    // The avatar is loaded as a 108 by 108 circle, and a failed load shows the
                    // default circular photo instead.
                    GlideBuilder(this, it).apply {
                        setCircleCrop()
                        setErrorRes(R.mipmap.ic_default_photo_circle)
                        setOverrideSize(108, 108)
                        display()
                    }
                }
            }
            bindProperty(ItemRankingUserModel::userName) {
                itemView.findViewById<TextView>(ViewIds.item_fm_hotter_name).text = it
            }
            bindProperty(ItemRankingUserModel::isVip) {
                // GONE removes the VIP badge from layout entirely, so neighbouring views close the
                // gap rather than leaving blank space.
                itemView.findViewById<ImageView>(ViewIds.item_fm_hotter_user_vip).setVisibility(if (it) View.VISIBLE else View.GONE)
            }
            bindProperty(ItemRankingUserModel::number) {
                itemView.findViewById<TextView>(ViewIds.item_fm_hotter_number).text = it
            }
            // The first three ranks show a medal image instead of the rank text
            bindProperty(ItemRankingUserModel::ranking) {
                // Ranking is a String matched by exact text, so "01" or " 1" falls to the else
                // branch and is shown as plain text; for example, "4" hides the medal image and
                // shows the text "4".
                when {
                    it == "1" -> {
                        itemView.findViewById<ImageView>(ViewIds.item_fm_hotter_no_image).setVisibility(View.VISIBLE)
                        // INVISIBLE rather than GONE keeps the rank text's space reserved, so
                        // medal rows and numbered rows line up the same.
                        itemView.findViewById<TextView>(ViewIds.item_fm_hotter_no_text).setVisibility(View.INVISIBLE)
                        itemView.findViewById<ImageView>(ViewIds.item_fm_hotter_no_image).setImageResource(R.mipmap.ic_award_1)
                    }
                    it == "2" -> {
                        itemView.findViewById<ImageView>(ViewIds.item_fm_hotter_no_image).setVisibility(View.VISIBLE)
                        itemView.findViewById<TextView>(ViewIds.item_fm_hotter_no_text).setVisibility(View.INVISIBLE)
                        itemView.findViewById<ImageView>(ViewIds.item_fm_hotter_no_image).setImageResource(R.mipmap.ic_award_2)
                    }
                    it == "3" -> {
                        itemView.findViewById<ImageView>(ViewIds.item_fm_hotter_no_image).setVisibility(View.VISIBLE)
                        itemView.findViewById<TextView>(ViewIds.item_fm_hotter_no_text).setVisibility(View.INVISIBLE)
                        itemView.findViewById<ImageView>(ViewIds.item_fm_hotter_no_image).setImageResource(R.mipmap.ic_award_3)
                    }
                    else -> {
                        // Both views are set here too, because a recycled row may still be showing
                        // a medal from an earlier position.
                        itemView.findViewById<ImageView>(ViewIds.item_fm_hotter_no_image).setVisibility(View.INVISIBLE)
                        itemView.findViewById<TextView>(ViewIds.item_fm_hotter_no_text).setVisibility(View.VISIBLE)
                        itemView.findViewById<TextView>(ViewIds.item_fm_hotter_no_text).text = it
                    }
                }
            }
            // INCOME and BEAUTY show the badge with their own image, and NONE hides it; any other
            // value leaves the badge exactly as it was.
            bindProperty(ItemRankingUserModel::verifyType) { verifyType ->
                when (verifyType) {
                    VerifyType.INCOME -> {
                        itemView.findViewById<ImageView>(ViewIds.item_fm_hotter_user_verify).setVisibility(View.VISIBLE)
                        itemView.findViewById<ImageView>(ViewIds.item_fm_hotter_user_verify).setImageResource(R.mipmap.ic_income_list)
                    }
                    VerifyType.BEAUTY -> {
                        itemView.findViewById<ImageView>(ViewIds.item_fm_hotter_user_verify).setVisibility(View.VISIBLE)
                        itemView.findViewById<ImageView>(ViewIds.item_fm_hotter_user_verify).setImageResource(R.mipmap.ic_beauty_list)
                    }
                    VerifyType.NONE -> itemView.findViewById<ImageView>(ViewIds.item_fm_hotter_user_verify).setVisibility(View.GONE)
                    else -> {
                    }
                }
            }
        }

        bindScope(viewModel, viewHolder.disposables) {
            // The profile target is read through currentModel() when the click happens, so it uses
            // the view model's userId at that moment, not at bind time.
            bindClicks({ clicks() }, itemView to {
                UserProfileActivity.start(itemView.context, viewModel.currentModel().userId)
            })
        }
        // The base implementation runs only after this row's own property and click bindings are
        // in place.
        super.bind(viewHolder, viewModel, position)
    }
}
