/*
 * Binds a story cell. The cover image, and the avatar when the layout has one, are loaded with
 * Glide each time the model's URL changes. Tapping the cover logs an analytics event picked by
 * type and then opens PlayStoryActivity with the current model and the cover view.
 */
package com.ixbeno.items.story

import android.app.Activity
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import com.adgvcxz.recyclerviewmodel.ItemViewHolder
import com.adgvcxz.recyclerviewmodel.IView
import com.google.firebase.analytics.FirebaseAnalytics
import com.torririx.base.util.extensions.bindViewModel
import com.torririx.base.util.extensions.reactTo
import com.sudy.les.R
import com.ixbeno.ui.story.PlayStoryActivity
import com.ixbeno.utils.EventNames
import com.ixbeno.utils.ex.GlideBuilder
import com.ixbeno.utils.ex.Scale
import com.ixbeno.utils.ex.appContext

open class ItemMomentsStoryView :
    IView<ItemMomentsStoryView.ItemMomentsStoryViewHolder, ItemStoryViewModel> {

    override val layoutId: Int = R.layout.item_moments_story

    /**
     * Subclasses override this to Moments so that a tap logs the moments event rather than the
     * profile event.
     */
    open val type = Type.Profile

    override fun initView(itemView: View, parent: ViewGroup): ItemMomentsStoryViewHolder {
        return ItemMomentsStoryViewHolder(itemView)
    }

    @Suppress("UNCHECKED_CAST")
    override fun bind(
        viewHolder: ItemMomentsStoryViewHolder,
        viewModel: ItemStoryViewModel, position: Int
    ) {
        super.bind(viewHolder, viewModel, position)
        // Both URL subscriptions are added to the holder's disposables, not kept by this view.
        viewModel.bindViewModel(viewHolder.disposables) {
            reactTo({ imageUrl }) {
                GlideBuilder(viewHolder.imageView, it).apply {
                    scale = Scale.FILL
                    errorRes = R.mipmap.ic_story_default
                }.display()
            }

            // Layouts without an avatar view skip this load.
            reactTo({ avatar }) { url ->
                viewHolder.avatarView?.also { iv ->
                    GlideBuilder(iv, url).apply {
                        errorRes = R.mipmap.ic_default_photo_circle
                        setCircleCrop()
                    }.display()
                }
            }
        }

        viewHolder.imageView.setOnClickListener {
            when (type) {
                Type.Moments -> FirebaseAnalytics.getInstance(appContext)
                    .logEvent(EventNames.storyClickMoment, null)

                Type.Profile -> FirebaseAnalytics.getInstance(appContext)
                    .logEvent(EventNames.storyClickProfile, null)
            }
            // The cast needs the item view to be inflated with an Activity context, or it throws
            // ClassCastException.
            PlayStoryActivity.start(
                viewHolder.itemView.context as Activity,
                viewModel.currentModel(),
                viewHolder.imageView
            )
        }

    }

    class ItemMomentsStoryViewHolder(itemView: View) : ItemViewHolder(itemView) {
        /**
         * The cover view must exist in the layout, or the !! throws when the holder is created;
         * the avatar view may be missing.
         */
        val imageView = itemView.findViewById<ImageView>(R.id.image)!!
        val avatarView: ImageView? = itemView.findViewById(R.id.avatar)
    }

    enum class Type {
        Moments, Profile,
    }

}
