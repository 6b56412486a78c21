/*
 * Binds one weekly row that shows two users, the hottest and the richest, together with the row's
 * date, all taken from ItemWeeklyUserViewModel. Each bindField block re-runs when its selected
 * field (time, hot or rich) changes, and fills the matching views from that value, including the
 * avatar, name, number, VIP icon and verification badge. Avatar taps open the tapped user's
 * profile. All subscriptions go into viewHolder.disposables, and the default bind runs last.
 */
package com.ixbeno.items.find

import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import com.adgvcxz.recyclerviewmodel.ItemViewHolder
import com.adgvcxz.recyclerviewmodel.IDefaultView
import com.torririx.base.util.extensions.bindClicks
import com.torririx.base.util.extensions.bindEvents
import com.torririx.base.util.extensions.bindField
import com.torririx.base.util.extensions.bindModel
import com.sudy.les.R
import com.ixbeno.ViewIds
import com.ixbeno.ui.common.UserProfileActivity
import com.ixbeno.utils.enums.VerifyType
import com.ixbeno.utils.ex.GlideBuilder
import com.ixbeno.utils.ex.Scale
import com.jakewharton.rxbinding3.view.clicks

class ItemWeeklyUserView : IDefaultView<ItemWeeklyUserViewModel> {

    /**
     * Every item_fm_star_weekly_* id looked up below must exist in this layout, because the
     * results of findViewById are used directly and a missing view throws at bind time.
     */
    override val layoutId = R.layout.item_fm_star_weekly

    /**
     * This only delegates, so no views are cached and bind repeats each findViewById on every
     * bind.
     */
    override fun initView(view: View, parent: ViewGroup): ItemViewHolder {
        return super.initView(view, parent)
    }

    override fun bind(viewHolder: ItemViewHolder, viewModel: ItemWeeklyUserViewModel, position: Int) {
        val view = viewHolder.itemView
        // Subscriptions are added to the holder's disposables, so their lifetime is tied to that
        // holder and not to the view model.
        viewModel.bindModel(viewHolder.disposables) {
            // Inside each bindField handler, this is the selected field's value, so here it is the
            // time value itself.
            bindField({ time }, {
                view.findViewById<TextView>(ViewIds.item_fm_star_weekly_date).text = this
            })
            // Inside this handler, avatar, userName, number, vip and verifyType are read from the
            // hot value. The rich block below repeats the same steps against the richest_* views.
            bindField({ hot }, {
                GlideBuilder(view.findViewById<ImageView>(ViewIds.item_fm_star_weekly_hottest_avatar), avatar).apply {
                    setCircleCrop()
                    setErrorRes(R.mipmap.ic_default_photo_circle)
                    setScale(Scale.FIT)
                    display()
                }
                view.findViewById<TextView>(ViewIds.item_fm_star_weekly_hottest_name).text = userName
                view.findViewById<TextView>(ViewIds.item_fm_star_weekly_hottest_sugar).text = number

                view.findViewById<ImageView>(ViewIds.item_fm_star_weekly_hottest_user_vip)
                        .visibility = if (vip) View.VISIBLE else View.GONE

                // Each branch sets the badge visibility explicitly because a recycled row keeps
                // its previous state. For example, a row reused from a BEAUTY user and rebound
                // with NONE must hide the icon again.
                when (verifyType) {
                    VerifyType.NONE -> {
                        view.findViewById<ImageView>(ViewIds.item_fm_star_weekly_hottest_user_verify)
                                .visibility = View.GONE
                    }
                    VerifyType.BEAUTY -> {
                        view.findViewById<ImageView>(ViewIds.item_fm_star_weekly_hottest_user_verify)
                                .visibility = View.VISIBLE
                        view.findViewById<ImageView>(ViewIds.item_fm_star_weekly_hottest_user_verify).setImageResource(R.mipmap.ic_beauty_list)
                    }
                    VerifyType.INCOME -> {
                        view.findViewById<ImageView>(ViewIds.item_fm_star_weekly_hottest_user_verify)
                                .visibility = View.VISIBLE
                        view.findViewById<ImageView>(ViewIds.item_fm_star_weekly_hottest_user_verify).setImageResource(R.mipmap.ic_income_list)
                    }
                }
            })

            // This mirrors the hot block and writes only the richest_* views, so the two users
            // never overwrite each other.
            bindField({ rich }, {
                GlideBuilder(view.findViewById<ImageView>(ViewIds.item_fm_star_weekly_richest_avatar), avatar).apply {
                    setCircleCrop()
                    setErrorRes(R.mipmap.ic_default_photo_circle)
                    setScale(Scale.FIT)
                    display()
                }
                view.findViewById<TextView>(ViewIds.item_fm_star_weekly_richest_name).text = userName
                view.findViewById<TextView>(ViewIds.item_fm_star_weekly_richest_sugar).text = number
                view.findViewById<ImageView>(ViewIds.item_fm_star_weekly_richest_user_vip)
                        .visibility = if (vip) View.VISIBLE else View.GONE

                // The branches are the same as for the hottest user. INCOME shows the badge with
                // ic_income_list, and NONE hides it.
                when (verifyType) {
                    VerifyType.NONE -> {
                        view.findViewById<ImageView>(ViewIds.item_fm_star_weekly_richest_user_verify)
                                .visibility = View.GONE
                    }
                    VerifyType.BEAUTY -> {
                        view.findViewById<ImageView>(ViewIds.item_fm_star_weekly_richest_user_verify)
                                .visibility = View.VISIBLE
                        view.findViewById<ImageView>(ViewIds.item_fm_star_weekly_richest_user_verify).setImageResource(R.mipmap.ic_beauty_list)
                    }
                    VerifyType.INCOME -> {
                        view.findViewById<ImageView>(ViewIds.item_fm_star_weekly_richest_user_verify)
                                .visibility = View.VISIBLE
                        view.findViewById<ImageView>(ViewIds.item_fm_star_weekly_richest_user_verify).setImageResource(R.mipmap.ic_income_list)
                    }
                }

            })
        }

        // Tapping an avatar opens that user's profile
        viewModel.bindEvents(viewHolder.disposables) {
            // Each handler calls currentModel() at tap time, so a tap opens the user who is
            // currently shown, even if hot or rich changed after this bind.
            bindClicks({ it.clicks() },
                    view.findViewById<ImageView>(ViewIds.item_fm_star_weekly_richest_avatar) to {
                        UserProfileActivity.start(view.context, viewModel.currentModel().rich.userId)
                    },
                    view.findViewById<ImageView>(ViewIds.item_fm_star_weekly_hottest_avatar) to {
                        UserProfileActivity.start(view.context, viewModel.currentModel().hot.userId)
                    })
        }
        // The default bind is called only after this row's model and click bindings are in place.
        super.bind(viewHolder, viewModel, position)
    }
}
