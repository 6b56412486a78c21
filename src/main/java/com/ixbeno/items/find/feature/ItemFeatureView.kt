/*
 * Renders one featured-user row and handles taps on it. For other users, the row shows their name
 * and a circle-cropped avatar. For the signed-in user, it becomes a self-promotion entry whose
 * avatar and label follow isFeatured. The click listener reads the view model's current model at
 * tap time, so it sees later changes.
 */
package com.ixbeno.items.find.feature

import android.view.View
import android.view.ViewGroup
import com.adgvcxz.recyclerviewmodel.ItemViewHolder
import com.adgvcxz.recyclerviewmodel.IDefaultView
import com.torririx.base.util.extensions.bindProperty
import com.torririx.base.util.extensions.bindViewModel
import com.sudy.les.R
import com.ixbeno.UserService
import com.ixbeno.ui.common.UserProfileActivity
import com.ixbeno.ui.feature.FeatureActivity
import com.ixbeno.utils.ex.GlideBuilder
import kotlinx.android.synthetic.main.item_feature_user.view.*
import org.jetbrains.anko.startActivity

class ItemFeatureView : IDefaultView<FeatureItemViewModel> {

    override fun initView(view: View, parent: ViewGroup): ItemViewHolder {
        return super.initView(view, parent)
    }

    override val layoutId: Int get() {
        return R.layout.item_feature_user
    }

    override fun bind(viewHolder: ItemViewHolder, viewModel: FeatureItemViewModel, position: Int) {
        val itemView = viewHolder.itemView

        // The subscriptions go into the holder's disposables, so they live as long as the holder
        // does, not just this call.
        viewModel.bindViewModel(viewHolder.disposables) {
            // For the signed-in user, this text is replaced by the label that the isFeatured
            // binding sets.
            bindProperty({ username }) {
                itemView.username.text = this
            }
            bindProperty({ avatar }) {
                // The signed-in user's avatar is skipped here because the isFeatured binding below
                // draws that user's image.
                if (UserService.instance.user?.user_id != viewModel.currentModel().userId) {
                    GlideBuilder(itemView.avatar, this).apply {
                        errorRes(R.mipmap.ic_default_photo_circle)
                        placeholderRes(R.mipmap.ic_default_photo_circle)
                        circleCrop()
                        display()
                    }

                }


            }
            bindProperty({ isFeatured }) {
                if (UserService.instance.user?.user_id == viewModel.currentModel().userId) {
                    // When a FeaturePurchasedEvent flips isFeatured from false to true, this
                    // branch swaps the join icon and the get-featured label for the user's avatar
                    // and the featuring label.
                    if (this) {
                        GlideBuilder(itemView.avatar, UserService.instance.user?.avatar).apply {
                            placeholderRes(R.mipmap.ic_default_photo_circle)
                            circleCrop()
                            display()
                        }
                        itemView.username.setText(R.string.featuring)
                    } else {
                        itemView.avatar.setImageResource(R.mipmap.ic_feature_join)
                        itemView.username.setText(R.string.get_featured)
                    }

                }
            }
        }

        itemView.setOnClickListener(ClickListener(viewModel, itemView))

    }


    class ClickListener(private val viewModel: FeatureItemViewModel, private val itemView: View) : View.OnClickListener {
        override fun onClick(p0: View?) {
            // 是自己，就打开 FeatureActivity
            if (UserService.instance.user?.user_id == viewModel.currentModel().userId) {
                itemView.context.startActivity<FeatureActivity>()
            } else {
                UserProfileActivity.start(itemView.context, viewModel.currentModel().userId)
            }
        }
    }
}
