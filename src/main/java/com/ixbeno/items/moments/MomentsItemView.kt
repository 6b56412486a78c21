/*
 * Binds a moment row for feed, detail and profile screens, chosen by three constructor flags. bind
 * adds click handling on top of the base binding. The hashtag opens its topic list unless topic is
 * set. Outside detail mode the whole row opens either the moment's link in a browser or its detail
 * screen. When profile is also set, outside detail mode, the row is restyled more compactly.
 * bindComments hides the comment block in detail mode.
 */
package com.ixbeno.items.moments

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.adgvcxz.recyclerviewmodel.ItemViewHolder
import com.torririx.base.util.extensions.ResourceUtils
import com.sudy.les.R
import com.ixbeno.ViewIds
import com.ixbeno.ui.common.MomentsDetailActivity
import com.ixbeno.ui.common.UserMomentsActivity

class MomentsItemView(activity: Activity,
                      private val detail: Boolean,
                      private val profile: Boolean = false,
                      private val topic:Boolean = false)
    : ItemMomentsView<ItemMomentsModel, ItemMomentsViewModel>(activity) {

    /**
     * The activity must not be null; a null value throws before the primary constructor runs.
     */
    constructor(activity: Activity?, detail: Boolean) : this(activity!!, detail)

    override fun bind(viewHolder: ItemViewHolder, viewModel: ItemMomentsViewModel, position: Int) {
        super.bind(viewHolder, viewModel, position)
        if(!topic) {
            viewHolder.itemView.findViewById<TextView>(ViewIds.hashTag).setOnClickListener {
                // The model is read when the click happens, not at bind time, so it reflects later
                // mutations.
                viewModel.currentModel().apply {
                    UserMomentsActivity.Launcher.start(activity, "", hashTag, hashTagId)
                }
            }
        }

        if (!detail) {

            viewHolder.itemView.setOnClickListener(object:View.OnClickListener {
                override fun onClick(v: View?) {if(viewModel.currentModel().isLink) {
                    val intent = Intent()
                    intent.action = "android.intent.action.VIEW"
                    val link = viewModel.currentModel().link
                    val uri = Uri.parse(if(viewModel.currentModel().link.startsWith("http")) link else "http://"+ viewModel.currentModel().link)
                    intent.data = uri
                    viewHolder.itemView.context.startActivity(intent)
                } else {
                    // Moments that are not links open their detail screen by momentsId.
                    MomentsDetailActivity.Launcher.start(viewHolder.itemView.context, viewModel.currentModel().momentsId)
                }}
            })
            // Profile styling runs on every bind and only when detail is false; nothing here
            // restores the defaults.
            if (profile) {
                viewHolder.itemView.findViewById<LinearLayout>(ViewIds.headerLayout).visibility = View.GONE
                viewHolder.itemView.findViewById<ImageView>(ViewIds.vip).visibility = View.INVISIBLE
                // The vip icon stays invisible but keeps a 6dp width, so it still holds space in
                // the layout.
                viewHolder.itemView.findViewById<ImageView>(ViewIds.vip).apply {
                    layoutParams = layoutParams.apply {
                        width = ResourceUtils.dpToPx(6).toInt()
                    }
                }
                // Top and bottom padding are raw pixel values, 80 and 20, unlike the dp-based
                // sizes around them.
                viewHolder.itemView.findViewById<TextView>(ViewIds.content).setPadding(viewHolder.itemView.findViewById<TextView>(ViewIds.content).paddingLeft, 80, viewHolder.itemView.findViewById<TextView>(ViewIds.content).paddingRight, 20)
                viewHolder.itemView.findViewById<TextView>(ViewIds.content).setTextColor(ResourceUtils.getColor(R.color.c7))
                viewHolder.itemView.findViewById<View>(ViewIds.divider).apply {
                    layoutParams = layoutParams.apply {
                        height = 0
                    }
                }
                viewHolder.itemView.findViewById<View>(ViewIds.line1).apply {
                    layoutParams = layoutParams.apply {
                        height = 0
                    }
                }
                viewHolder.itemView.findViewById<View>(ViewIds.line2).apply {
                    layoutParams = layoutParams.apply {
                        height = 1
                    }
                }
                viewHolder.itemView.findViewById<View>(ViewIds.line3).apply {
                    layoutParams = layoutParams.apply {
                        height = 0
                    }
                }
                // Of the separator views, only line2 and topLine keep a 1px height; divider, line1
                // and line3 collapse to 0.
                viewHolder.itemView.findViewById<View>(ViewIds.topLine).apply {
                    layoutParams = layoutParams.apply {
                        height = 1
                    }
                }
                viewHolder.itemView.apply {
                    setPadding(ResourceUtils.dpToPx(4).toInt(),paddingTop,ResourceUtils.dpToPx(4).toInt(),paddingBottom)
                }
            }
        }
    }

    override fun bindComments(itemView: View, comments: List<ItemMomentsCommentModel>, viewModel: ItemMomentsViewModel) {
        if (!detail) {
            super.bindComments(itemView, comments, viewModel)
        } else {
            itemView.findViewById<LinearLayout>(ViewIds.commentLayout).visibility = View.GONE
        }
    }
}
