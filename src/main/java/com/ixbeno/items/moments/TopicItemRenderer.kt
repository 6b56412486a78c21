package com.ixbeno.items.moments

import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.adgvcxz.recyclerviewmodel.ItemViewHolder
import com.adgvcxz.recyclerviewmodel.c
import com.torririx.base.util.extensions.ResourceUtils
import com.sudy.les.R
import com.ixbeno.ViewIds
import com.ixbeno.ui.common.UserMomentsActivity
import top.defaults.drawabletoolbox.DrawableBuilder

open class TopicItemRenderer : c<TopicItemViewModel> {
    private val layoutId: Int = R.layout.item_topic

    override fun a(): Int {
        return layoutId
    }

    override fun a(itemView: View, parent: ViewGroup): ItemViewHolder {

        // Built once per created holder, not per bind, so recycled rows keep this background.
        val drawable = DrawableBuilder()
            .g(ResourceUtils.getColor(R.color.c13))
            .b(ResourceUtils.dpToPx(6).toInt())
            .a()
        itemView.setBackground(drawable)

        return super.a(itemView, parent)
    }

    override fun a(viewHolder: ItemViewHolder, viewModel: TopicItemViewModel, position: Int) {
        val itemView = viewHolder.itemView
        val model = viewModel.c()
        itemView.findViewById<TextView>(ViewIds.hashTag).apply {
            text = model.hashTag
        }
        // The listener captures the model from this bind. A rebind replaces it, so clicks follow
        // the current topic.
        itemView.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                UserMomentsActivity.Launcher.start(itemView.context, "", model.hashTag, model.hashTagId)
            }

        })
    }

}
