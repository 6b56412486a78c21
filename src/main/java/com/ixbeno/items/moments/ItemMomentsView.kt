package com.ixbeno.items.moments

import android.view.View
import android.widget.LinearLayout
import com.adgvcxz.recyclerviewmodel.ItemViewHolder
import com.ixbeno.ViewIds
import com.ixbeno.utils.MomentsHelper

/**
 * The listeners are inner classes so they can reach this view's activity and openMoment.
 */
class ItemMomentsView {

    private inner class MomentsOptionClickListener(
        private val anchor: View,
        private val baseModel: BaseItemMomentsViewModel,
        holder: ItemViewHolder,
        position: Int

    ) : View.OnClickListener {
        /**
         * Likes the moment through the anchor's context and ignores v. baseModel.model must be an
         * ItemMomentsModel, or the cast throws.
         */
        override fun onClick(v: View?) {
            MomentsHelper.instance.like(anchor.context, baseModel.model as ItemMomentsModel)
        }
    }
    private inner class MomentsShareClickListener(
        private val anchor: View,
        private val baseModel: BaseItemMomentsViewModel,
        holder: ItemViewHolder,
        position: Int
    ) : View.OnClickListener {

        override fun onClick(v: View?) {
            // Opens the more menu through the anchor's context and does not use the clicked view.
            MomentsHelper.instance.showMoreMenu(anchor.context,baseModel.model as ItemMomentsModel)
        }
    }
    private inner class CommentOneClickListener(
        private val anchor: View,
        private val baseModel: BaseItemMomentsViewModel,
        holder: ItemViewHolder,
        private val position: Int
    ) : View.OnClickListener {
        override fun onClick(v: View?) {
            // Needs at least one comment, because get(0) throws on an empty list. The comment
            // layout is looked up under anchor on each click.
            MomentsHelper.instance.showCommentMenu(
                activity,
                baseModel.model as ItemMomentsModel,
                (baseModel.model as ItemMomentsModel).getComments().get(0),
                position,
                anchor.findViewById<LinearLayout>(ViewIds.commentLayout)
            )
        }
    }
    private inner class CommentTwoClickListener(
        private val anchor: View,
        private val baseModel: BaseItemMomentsViewModel,
        holder: ItemViewHolder,
        private val position: Int
    ) : View.OnClickListener {
        override fun onClick(v: View?) {
            // Reads the second comment, so the list must hold at least two entries.
            MomentsHelper.instance.showCommentMenu(
                activity,
                baseModel.model as ItemMomentsModel,
                (baseModel.model as ItemMomentsModel).getComments().get(1),
                position,
                anchor.findViewById<LinearLayout>(ViewIds.commentLayout)
            )
        }
    }
    private inner class CommentThreeClickListener(
        private val anchor: View,
        private val baseModel: BaseItemMomentsViewModel,
        holder: ItemViewHolder,
        private val position: Int
    ) : View.OnClickListener {
        override fun onClick(v: View?) {
            // Reads the third comment, so the list must hold at least three entries.
            MomentsHelper.instance.showCommentMenu(
                activity,
                baseModel.model as ItemMomentsModel,
                (baseModel.model as ItemMomentsModel).getComments().get(2),
                position,
                anchor.findViewById<LinearLayout>(ViewIds.commentLayout)
            )
        }
    }
    private inner class ImagePreviewClickListener(
        private val anchor: View,
        private val baseModel: BaseItemMomentsViewModel,
        holder: ItemViewHolder,
        position: Int
    ) : View.OnClickListener  {
        /**
         * Always passes 0 as the last argument, whatever the position.
         */
        override fun onClick(v: View?) = openMoment(anchor,baseModel.model as ItemMomentsModel,0)
    }
}
