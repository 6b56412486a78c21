/*
 * Recycler item for the moments topic list, laid out as a vertical linear list. It publishes its
 * root view's bottom edge, in pixels, after each layout pass through layoutBottom.
 */
package com.ixbeno.items.moments

import android.content.Context
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.MutableLiveData
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.adgvcxz.recyclerviewmodel.ItemViewHolder
import com.sudy.les.R
import com.ixbeno.items.base.BaseRecyclerItemView

class MomentsTopicListItem: BaseRecyclerItemView<TopicListViewModel, com.adgvcxz.IModel>() {

    val layoutBottom = MutableLiveData<Int>()

    /** The name MomentsFragment observes the bottom edge under. */
    val rightEdge get() = layoutBottom

    override val layoutId: Int get() {
        return R.layout.item_moments_topic_list
    }

    override fun initView(view: View, parent: ViewGroup): ItemViewHolder {
        // Every layout change posts the new bottom, even when it has not changed; with postValue,
        // several posts made before the main thread runs collapse to the last one.
        view.addOnLayoutChangeListener { _, left, top, right, bottom, oldLeft, oldTop, oldRight, oldBottom  ->
            layoutBottom.postValue(bottom)
        }
        return super.initView(view, parent)
    }

    override fun createLayoutManager(context: Context): RecyclerView.LayoutManager {
        return LinearLayoutManager(context, RecyclerView.VERTICAL, false)
    }
}
