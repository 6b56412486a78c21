/*
 * Renders one moment-news row from a CommentPushModel. Inside bindModel, which gets the holder's
 * disposables, bindProperty binds the name, content, avatar, image and video flag to their views.
 * Two click listeners handle taps. The row opens the moment's detail screen, or posts an error
 * message on the EventBus if the moment is deleted. The avatar opens the sender's profile, or
 * posts a refusal message if the item is anonymous. Both listeners are built again on every bind,
 * so a recycled row acts on the model it currently shows.
 */
package com.ixbeno.items.moments

import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import com.adgvcxz.recyclerviewmodel.ItemViewHolder
import com.adgvcxz.recyclerviewmodel.IDefaultView
import com.torririx.base.util.ErrorMessage
import com.torririx.base.util.extensions.EventBus
import com.torririx.base.util.extensions.ResourceUtils
import com.torririx.base.util.extensions.bindModel
import com.torririx.base.util.extensions.bindProperty
import com.sudy.les.R
import com.ixbeno.UserService
import com.ixbeno.ViewIds
import com.ixbeno.ui.common.MomentsDetailActivity
import com.ixbeno.ui.common.UserProfileActivity
import com.ixbeno.utils.ex.GlideBuilder
import com.ixbeno.widgets.SquareImageView

class ItemMomentsNewsView : IDefaultView<CommentPushModel> {
    override val layoutId = R.layout.item_moment_news

    override fun initView(view: View, parent: ViewGroup): ItemViewHolder = super.initView(view, parent)

    override fun bind(viewHolder: ItemViewHolder, viewModel: CommentPushModel, i: Int) {
        super.bind(viewHolder, viewModel, i)
        val itemView = viewHolder.itemView
        bindModel(viewModel, viewHolder.disposables) {
            bindProperty(this, { name }) {
                itemView.findViewById<TextView>(ViewIds.item_moment_news_name).text = this
            }
            bindProperty(this, { content }) {
                itemView.findViewById<TextView>(ViewIds.item_moment_news_content).text = this
            }
            bindProperty(this, { avatar }) {
                val bindingLayer = itemView.findViewById<ImageView>(ViewIds.item_moment_news_avatar)
                // The avatar is loaded with a circular crop; if loading fails, the round default
                // photo is shown.
                GlideBuilder(bindingLayer, this).apply {
                    errorRes = R.mipmap.ic_default_photo_circle
                    circleCrop()
                }.display()
            }
            bindProperty(this, { image }) {
                // Order matters here: the deleted check reads viewModel.item rather than the bound
                // image, so a deleted moment shows the deleted placeholder even when its image
                // string is empty.
                when {
                    viewModel.item.isDeleted -> {
                        // Visibility is set back to VISIBLE because a recycled row may still be
                        // GONE from an earlier item whose image was empty.
                        itemView.findViewById<SquareImageView>(ViewIds.item_moment_news_moment).visibility = View.VISIBLE
                        itemView.findViewById<SquareImageView>(ViewIds.item_moment_news_moment)
                                .setImageResource(R.mipmap.ic_moment_deleted)

                    }
                    // With no image and no deletion, the thumbnail is hidden instead of showing an
                    // empty square.
                    this.isEmpty() -> {
                        itemView.findViewById<SquareImageView>(ViewIds.item_moment_news_moment).visibility = View.GONE
                    }
                    else -> {
                        itemView.findViewById<SquareImageView>(ViewIds.item_moment_news_moment).visibility = View.VISIBLE
                        GlideBuilder(itemView.findViewById<SquareImageView>(ViewIds.item_moment_news_moment), this).apply {
                            errorRes = R.mipmap.imgdefault_sudy_corner
                        }.display()
                    }
                }
            }
            bindProperty(this, { isVideo }) {
                // The video marker is shown only when isVideo is true and is hidden otherwise.
                itemView.findViewById<ImageView>(ViewIds.item_moment_news_moment_video).visibility = if (this) View.VISIBLE else View.GONE
            }
        }

        itemView.findViewById<ImageView>(ViewIds.item_moment_news_avatar).setOnClickListener(AvatarClickListener(itemView, viewModel,viewHolder))

        itemView.setOnClickListener(MomentClickListener(itemView, viewModel, viewHolder))
    }

    /**
     * The holder parameter is taken but neither stored nor used.
     */
    private class MomentClickListener(private val itemView: View, private val viewModel: CommentPushModel, holder: ItemViewHolder) :
            View.OnClickListener {
        override fun onClick(v: View?) {
            when {
                // A deleted moment does not open its detail screen; a message is posted instead.
                viewModel.item.isDeleted -> EventBus.post(ErrorMessage(ResourceUtils.getString(R.string.moment_delete)))
                else -> MomentsDetailActivity.Launcher.start(itemView.context, viewModel.item.momentId)
            }
        }
    }

    private class AvatarClickListener(val itemView: View, val viewModel: CommentPushModel,holder: ItemViewHolder) : View.OnClickListener {
        override fun onClick(p0: View?) {
            // For anonymous items the profile stays closed, and the message text depends on
            // whether the current user isDaddy.
            if(viewModel.item.isAnonymous) {
                if(UserService.instance.isDaddy)
                    EventBus.post(ErrorMessage(ResourceUtils.getString(R.string.daddy_cannot_see_me)))
                else
                    EventBus.post(ErrorMessage(ResourceUtils.getString(R.string.baby_cannot_see_me)))
            }else {
                UserProfileActivity.start(itemView.context, viewModel.item.userId)
            }
        }
    }
}
