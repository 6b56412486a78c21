/*
 * Draws a topic chip with a rounded background set once per created view, the hashtag text, and a
 * click that opens that topic's moments list.
 */
package com.ixbeno.items.moments

import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.adgvcxz.recyclerviewmodel.ItemViewHolder
import com.adgvcxz.recyclerviewmodel.IDefaultView
import com.torririx.base.util.extensions.ResourceUtils
import com.sudy.les.R
import com.ixbeno.ViewIds
import com.ixbeno.ui.common.UserMomentsActivity
import top.defaults.drawabletoolbox.DrawableBuilder

open class TopicItemRenderer : IDefaultView<TopicItemViewModel> {
    override val layoutId: Int = R.layout.item_topic

    override fun initView(itemView: View, parent: ViewGroup): ItemViewHolder {

        // Built in initView rather than bind, so each view gets this 6dp-radius c13 background
        // once, not on every rebind.
        val drawable = DrawableBuilder()
            .solidColor(ResourceUtils.getColor(R.color.c13))
            .cornerRadius(ResourceUtils.dpToPx(6).toInt())
            .build()
        itemView.setBackground(drawable)

        return super.initView(itemView, parent)
    }

    override fun bind(viewHolder: ItemViewHolder, viewModel: TopicItemViewModel, position: Int) {
        val itemView = viewHolder.itemView
        val model = viewModel.currentModel()
        itemView.findViewById<TextView>(ViewIds.hashTag).apply {
            text = model.hashTag
        }
        itemView.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                // Uses the model captured at bind time; a rebind installs a new listener with the
                // newer model.
                UserMomentsActivity.Launcher.start(itemView.context, "", model.hashTag, model.hashTagId)
            }

        })
    }

}
