/*
 * Shows one story row in a recycler list. initView gives the avatar background a rounded fill once
 * for each created view. bind loads the avatar and cover images and wires the row click. The click
 * handler reads viewModel.currentModel() when the click happens, so the player gets the latest
 * state, such as a like toggled after binding.
 */
package com.ixbeno.items.story

import android.app.Activity
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import com.adgvcxz.recyclerviewmodel.ItemViewHolder
import com.adgvcxz.recyclerviewmodel.IDefaultView
import com.torririx.base.util.extensions.bind
import com.torririx.base.util.extensions.bindViewEvents
import com.torririx.base.util.extensions.toColor
import com.google.firebase.analytics.FirebaseAnalytics
import com.sudy.les.R
import com.ixbeno.ViewIds
import com.ixbeno.ui.story.PlayStoryActivity
import com.ixbeno.utils.EventNames
import com.ixbeno.utils.ex.GlideBuilder
import com.ixbeno.utils.ex.getIxbeNo
import top.defaults.drawabletoolbox.DrawableBuilder
import com.jakewharton.rxbinding3.view.clicks

class ItemStoryView : IDefaultView<ItemStoryViewModel> {

    override val layoutId = R.layout.item_story

    override fun initView(view: View, parent: ViewGroup): ItemViewHolder {
        // This runs in initView rather than bind, so the drawable is built once per created view
        // instead of on every rebind.
        view.findViewById<View>(ViewIds.avatarBg).background = DrawableBuilder().apply { solidColor(R.color.c1.toColor()) }.rounded().build()
        return super.initView(view, parent)
    }

    override fun bind(viewHolder: ItemViewHolder, viewModel: ItemStoryViewModel, i: Int) {
        val itemView = viewHolder.itemView

        // This snapshot is used only for image loading; the click handler re-reads the model.
        val model: ItemStoryModel = viewModel.currentModel()

        GlideBuilder(itemView.findViewById<ImageView>(ViewIds.avatar), model.avatar)
                .setErrorRes(R.mipmap.ic_default_photo_circle)
                .setCircleCrop()
                .display()

        GlideBuilder(itemView.findViewById<ImageView>(ViewIds.image), model.imageUrl)
                .setErrorRes(R.mipmap.ic_story_default)
                .display()

        // The click subscription is registered on the holder's disposables, so it shares the
        // holder's lifetime.
        viewModel.bind(viewHolder.disposables) {
            // Clicking the item logs the event and opens the story player
            bindViewEvents({ this.clicks() }, itemView to {
                FirebaseAnalytics.getInstance(getIxbeNo()).logEvent(EventNames.storyClickStory, null)
                // The cast requires the item's context to be an Activity; any other context type
                // throws ClassCastException here.
                val activity = itemView.context as Activity
                PlayStoryActivity.start(activity, viewModel.currentModel(), itemView.findViewById<ImageView>(ViewIds.image))
            })
        }
    }
}
