/*
 * Binds one tap-it card's layout to its ItemTapItViewModel. Each observe block watches one model
 * field and updates only the views that depend on it. These subscriptions are registered into the
 * holder's disposables. The dx block turns the horizontal drag offset into the opacity of the like
 * or skip icon: a drag to the right fades in like, and a drag to the left fades in skip. After
 * binding, the avatar gets a listener that opens the user's profile.
 */
package com.ixbeno.items.tapit

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.adgvcxz.recyclerviewmodel.ItemViewHolder
import com.torririx.base.util.extensions.bindModel
import com.torririx.base.util.extensions.dpToPx
import com.torririx.base.util.extensions.observe
import com.sudy.les.R
import com.ixbeno.ViewIds
import com.ixbeno.utils.enums.VerifyType
import com.ixbeno.utils.ex.GlideBuilder
import com.ixbeno.utils.ex.Scale
import kotlin.math.abs

class ItemTapItView : com.adgvcxz.recyclerviewmodel.IDefaultView<ItemTapItViewModel> {

    override val layoutId: Int get() {
        return R.layout.item_tapit_card
    }

    override fun bind(viewHolder: ItemViewHolder, viewModel: ItemTapItViewModel, position: Int) {
        val itemView = viewHolder.itemView
        viewModel.bindModel(viewHolder.disposables) {
            observe({ username }) {
                itemView.findViewById<TextView>(ViewIds.username).text = this
            }
            observe({ avatar }) {
                // The avatar falls back to the default corner image on error, gets corners rounded
                // by 8 dp converted to pixels, and fills its view.
                GlideBuilder(itemView.findViewById<ImageView>(ViewIds.avatar), this).apply {
                    errorRes = R.mipmap.imgdefault_sudy_corner
                    setCornerRadius(dpToPx(8).toInt())
                    scale = Scale.FILL
                }.display()
            }
            // baseInfo holds the base info and the greeting words, separated by a comma
            observe({ baseInfo.split(",") }) {
                itemView.findViewById<TextView>(ViewIds.baseInfo).text = this[0]
                // The greeting is wrapped in double quotes, and its view is hidden entirely when
                // the second part is empty, so no blank space remains.
                itemView.findViewById<TextView>(ViewIds.greetingWords).text = if (this[1].isNotEmpty()) "\"${this[1]}\"" else ""
                itemView.findViewById<TextView>(ViewIds.greetingWords).visibility = if (this[1].isNotEmpty()) View.VISIBLE else View.GONE
            }
            observe({ isVip }) {
                itemView.findViewById<ImageView>(ViewIds.isVip).visibility = if (this) View.VISIBLE else View.GONE
            }
            // Each verify type shows its own badge image; NONE only hides the badge and leaves the
            // previous image set.
            observe({ verifyType }) {
                when(this) {
                    VerifyType.NONE -> {
                        itemView.findViewById<ImageView>(ViewIds.isVerify).visibility = View.GONE
                    }
                    VerifyType.INCOME -> {
                        itemView.findViewById<ImageView>(ViewIds.isVerify).visibility = View.VISIBLE
                        itemView.findViewById<ImageView>(ViewIds.isVerify).setImageResource(R.mipmap.ic_hot_user_income_verify)
                    }
                    VerifyType.BEAUTY -> {
                        itemView.findViewById<ImageView>(ViewIds.isVerify).visibility = View.VISIBLE
                        itemView.findViewById<ImageView>(ViewIds.isVerify).setImageResource(R.mipmap.ic_hot_user_beauty_verify)
                    }
                }
            }
            // Only one icon is visible at a time. Its alpha is 1.5 times the drag distance divided
            // by the card width, so it reaches 1 once the drag covers two thirds of the width; for
            // example, dx = -200 on a 600 px card gives 300 / 600 = 0.5 on skip.
            observe({ dx }) {
                when {
                    this == 0 -> {
                        itemView.findViewById<ImageView>(ViewIds.like).alpha = 0f
                        itemView.findViewById<ImageView>(ViewIds.skip).alpha = 0f
                    }
                    this < 0 -> {
                        // The multiply and halve are integer steps done before the float division,
                        // so dx = -5 gives 15 / 2 = 7, not 7.5.
                        itemView.findViewById<ImageView>(ViewIds.skip).alpha = (abs(this) * 3 / 2).toFloat() / itemView.width
                        itemView.findViewById<ImageView>(ViewIds.like).alpha = 0f
                    }
                    this > 0 -> {
                        itemView.findViewById<ImageView>(ViewIds.skip).alpha = 0f
                        itemView.findViewById<ImageView>(ViewIds.like).alpha = (abs(this) * 3 / 2).toFloat() / itemView.width
                    }
                }
                // Any NaN alpha is reset to zero so that neither icon keeps an undefined opacity.
                if (itemView.findViewById<ImageView>(ViewIds.like).alpha.isNaN()) {
                    itemView.findViewById<ImageView>(ViewIds.like).alpha = 0f
                }
                if (itemView.findViewById<ImageView>(ViewIds.skip).alpha.isNaN()) {
                    itemView.findViewById<ImageView>(ViewIds.skip).alpha = 0f
                }
            }
        }
        // This is set on every bind and replaces the previous listener, so a click always reads
        // this bind's view model.
        itemView.findViewById<ImageView>(ViewIds.avatar).setOnClickListener(AvatarClickListener(itemView, viewModel))
    }


}
