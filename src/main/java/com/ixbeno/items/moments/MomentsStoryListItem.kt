/*
 * Recycler item view for the story row of the moments list. Tapping the view with id ViewIds.all
 * opens the story list screen.
 */
package com.ixbeno.items.moments

import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.adgvcxz.recyclerviewmodel.ItemViewHolder
import com.sudy.les.R
import com.ixbeno.ViewIds
import com.ixbeno.items.base.BaseRecyclerItemView
import com.ixbeno.ui.story.StoryListActivity

class MomentsStoryListItem: BaseRecyclerItemView<MomentsStoryListModel, com.adgvcxz.IModel>() {

    override val layoutId: Int get() {
        return R.layout.item_hot_moments_story_list
    }

    override fun initView(view: View, parent: ViewGroup): ItemViewHolder {
        view.findViewById<TextView>(ViewIds.all).setOnClickListener(StoryListClickListener(view))
        return super.initView(view, parent)
    }

    /**
     * Keeps the item's root view only to get a Context for starting the activity; the clicked view
     * passed to onClick is not used.
     */
    class StoryListClickListener(private val anchorView: View): View.OnClickListener {
        override fun onClick(view: View) {
            StoryListActivity.start(anchorView.context)
        }
    }
}
