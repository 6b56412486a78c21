/*
 * Binds one sugar list row: a click anywhere on the row opens the sender's profile, and each model
 * field is shown in its own child view. Both the click subscription and the property bindings are
 * registered on the view holder's disposables. The view model supplies the model for every lookup.
 */
package com.ixbeno.items.sugar

import android.view.View
import com.adgvcxz.recyclerviewmodel.ItemViewHolder
import com.adgvcxz.recyclerviewmodel.IDefaultView
import com.torririx.base.util.extensions.bindEvents
import com.torririx.base.util.extensions.bindProperty
import com.torririx.base.util.extensions.bindValue
import com.torririx.base.util.extensions.bindViewEvents
import com.sudy.les.R
import com.ixbeno.ui.common.UserProfileActivity
import com.ixbeno.utils.enums.VerifyType
import com.ixbeno.utils.ex.GlideBuilder
import kotlinx.android.synthetic.main.item_sent_sugar.view.*
import com.jakewharton.rxbinding3.view.clicks

class ItemSugarView : IDefaultView<ItemSugarViewModel> {

    override val layoutId: Int get() {
        return R.layout.item_sent_sugar
    }

    override fun bind(viewHolder: ItemViewHolder, viewModel: ItemSugarViewModel, position: Int) {
        viewHolder.itemView.apply {
            // Clicking the row opens the sender's profile
            viewModel.bindEvents(viewHolder.disposables) {
                // The user id is read from currentModel() when the click happens, not when the row
                // is bound, so the profile opened is for the model the view model holds at that
                // moment.
                bindViewEvents({ this.clicks() }, this@apply to {
                    UserProfileActivity.start(context, viewModel.currentModel().userId)
                })
            }

            viewModel.bindProperty(viewHolder.disposables) {
                bindValue({ avatar }) {
                    // The image is loaded through GlideBuilder, with the light default photo set
                    // as the error image before display() is called.
                    val glide = GlideBuilder(avatar, this)
                    glide.errorHolder(R.mipmap.ic_default_photo_light)
                    glide.display()
                }
                bindValue({ username }) {
                    name.text = this
                }
                bindValue({ time }) {
                    time.text = this
                }
                bindValue({ sugar }) {
                    sugar.text = this
                }
                bindValue({ isVip }) {
                    // GONE rather than INVISIBLE, so a non-VIP row takes no space for the badge.
                    vip.visibility = if (this) View.VISIBLE else View.GONE
                }
                bindValue({ verifyType }) {
                    // INCOME and BEAUTY each show their own badge icon, NONE hides the badge, and
                    // any other VerifyType leaves the badge view as it was.
                    when (this) {
                        VerifyType.INCOME -> {
                            verify.visibility = View.VISIBLE
                            verify.setImageResource(R.mipmap.ic_income_list)
                        }
                        VerifyType.BEAUTY -> {
                            verify.visibility = View.VISIBLE
                            verify.setImageResource(R.mipmap.ic_beauty_list)
                        }
                        VerifyType.NONE -> {
                            verify.visibility = View.GONE
                        }
                        else -> {
                        }
                    }
                }
            }
        }

    }

}
