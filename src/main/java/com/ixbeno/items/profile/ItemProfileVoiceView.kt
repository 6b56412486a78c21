/*
 * Binds a voice row to a VoiceViewModel. An empty url collapses the row, the duration is shown
 * with a trailing quote mark, and the playback status switches the scrolling sound image and the
 * progress bar. Tapping the row stops playback through VoicePlayerController while the status is 1
 * or 2, and otherwise plays the current url. Bindings are held in the view holder's disposables,
 * and clicks are tied to the hosting Activity's lifecycle.
 */
package com.ixbeno.items.profile

import android.annotation.SuppressLint
import android.app.Activity
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView
import com.adgvcxz.recyclerviewmodel.ItemViewHolder
import com.torririx.base.util.extensions.bindClick
import com.torririx.base.util.extensions.bindModel
import com.torririx.base.util.extensions.bindScope
import com.torririx.base.util.extensions.bindSelector
import com.torririx.base.util.extensions.bindToLifecycle
import com.q42.android.scrollingimageview.ScrollingImageView
import com.sudy.les.R
import com.ixbeno.ViewIds
import com.ixbeno.utils.VoicePlayerController
import com.jakewharton.rxbinding3.view.clicks
import com.adgvcxz.recyclerviewmodel.ItemViewBinder

class ItemProfileVoiceView : ItemViewBinder<VoiceViewModel> {

    override val layoutId: Int get() = R.layout.item_profile_voice

    override fun initView(view: View, parent: ViewGroup): ItemViewHolder {
        // The scroll speed is set once when the view is created, not again on each bind.
        val sv = view.findViewById<ScrollingImageView>(ViewIds.soundView)
        sv.setSpeed(2f)
        return super.initView(view, parent)
    }

    @SuppressLint("SetTextI18n")
    override fun bind(viewHolder: ItemViewHolder,
                      viewModel: VoiceViewModel, position: Int) {

        val itemView = viewHolder.itemView
        viewModel.bindModel(viewHolder.disposables) {
            bindSelector({ url }) {
                // An empty url sets the height to 0 so the row takes no space; any other url
                // restores WRAP_CONTENT.
                itemView.layoutParams = itemView.layoutParams.apply { height = if (this@bindSelector.isEmpty()) 0 else LinearLayout.LayoutParams.WRAP_CONTENT }
            }
            bindSelector({ duration }) {
                val tv = itemView.findViewById<TextView>(ViewIds.duration)
                // A duration of 5 reads as 5".
                tv.text = "$this\""
            }
            // status 1: loading, status 2: playing
            bindSelector({ status }) {
                when (this) {
                    1 -> {
                        itemView.findViewById<ScrollingImageView>(ViewIds.soundView).stop()
                        itemView.findViewById<ProgressBar>(ViewIds.progress).visibility = View.VISIBLE
                    }
                    // Statuses 0, 3 and 4 show the idle state: the sound image is stopped and the
                    // spinner is gone.
                    0, 3, 4 -> {
                        itemView.findViewById<ScrollingImageView>(ViewIds.soundView).stop()
                        itemView.findViewById<ProgressBar>(ViewIds.progress).visibility = View.GONE
                    }
                    else -> {
                        itemView.findViewById<ScrollingImageView>(ViewIds.soundView).start()
                        itemView.findViewById<ProgressBar>(ViewIds.progress).visibility = View.GONE
                    }
                }
            }
        }

        viewModel.bindScope(viewHolder.disposables) {
            // The context is cast to Activity, so this row must sit in an Activity; click handling
            // ends with that Activity's lifecycle.
            bindClick({ layout -> layout.clicks().bindToLifecycle(layout.context as Activity) },
                    itemView.findViewById<LinearLayout>(ViewIds.voiceLayout)) {
                // The status is read at tap time, so a status change made after binding still
                // decides between stopping and playing.
                if (viewModel.currentModel().status == 1 || viewModel.currentModel().status == 2) {
                    VoicePlayerController.stop()
                } else {
                    VoicePlayerController.play(viewModel.currentModel().url)
                }
            }
        }
    }

}
