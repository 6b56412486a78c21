/*
 * Binds one recycler row that shows two users side by side, wrapping the item view model in an
 * ItemUserPushRow whose fields are observed through bindValue. Names, base info, avatars, VIP and
 * verification badges follow every emitted value, while the push type is read once and picks one
 * of three layouts: contact icons, image and video counts, or nearby labels. Each of those three
 * helpers sets the visibility of all ten badge views, contact, picture, video, voice and nearby
 * for both users. Click bindings on the whole row and on each user's half open the recommendation
 * screen or that user's profile, and every subscription is registered in the view holder's
 * disposables.
 */
package com.ixbeno.items.find.push

import android.view.View
import android.view.ViewGroup
import com.adgvcxz.recyclerviewmodel.ItemViewBinder
import com.adgvcxz.recyclerviewmodel.ItemViewHolder
import com.torririx.base.util.extensions.bindClicks
import com.torririx.base.util.extensions.bindEvent
import com.torririx.base.util.extensions.bindModel
import com.torririx.base.util.extensions.bindValue
import com.torririx.base.util.extensions.dpToPx
import com.torririx.base.util.extensions.getString
import com.sudy.les.R
import com.ixbeno.ui.common.UserProfileActivity
import com.ixbeno.ui.recommend.RecommendActivity
import com.ixbeno.utils.ex.GlideBuilder
import kotlinx.android.synthetic.main.item_user_push.view.*
import org.jetbrains.anko.startActivity
import com.jakewharton.rxbinding3.view.clicks

class ItemUserPushView : ItemViewBinder<ItemUserPushViewModel> {
    
    override val layoutId: Int
        get() = R.layout.item_user_push
    
    override fun initView(view: View, parent: ViewGroup): ItemViewHolder {
        return super.initView(view, parent)
    }
    
    override fun bind(viewHolder: ItemViewHolder, pushViewModel: ItemUserPushViewModel, position: Int) {
        // A fresh ItemUserPushRow wraps the item on each bind; the helpers and click handlers read
        // fields from viewModel.model when they run, not from the observed values.
        val viewModel = ItemUserPushRow(pushViewModel)
        val itemView = viewHolder.itemView
        viewModel.bindModel(viewHolder.disposables) {
            bindValue({ username1 }, { itemView.username1.text = this })
            bindValue({ username2 }, { itemView.username2.text = this })
            
            bindValue({ baseInfo1 }, { itemView.baseInfo1.text = this })
            bindValue({ baseInfo2 }, { itemView.baseInfo2.text = this })
            
            bindValue({ avatar1 }, {
                // Both avatars use the same corner image as placeholder and error image; toInt
                // truncates the converted 2 dp radius, so 5.25 becomes 5 pixels.
                GlideBuilder(itemView.avatar1, this).apply {
                    errorRes = R.mipmap.imgdefault_sudy_corner
                    placeholderRes = R.mipmap.imgdefault_sudy_corner
                    cornerRadius = dpToPx(2).toInt()
                    display()
                }
            })
            bindValue({ avatar2 }, {
                GlideBuilder(itemView.avatar2, this).apply {
                    errorRes = R.mipmap.imgdefault_sudy_corner
                    placeholderRes = R.mipmap.imgdefault_sudy_corner
                    cornerRadius = dpToPx(2).toInt()
                    display()
                }
            })
            
            // Only the first emitted push type is applied
            bindValue({ type }, {
                // Type is compared as a string: "1" shows contact icons, "2" and "7" or "4" and
                // "6" show media counts under different captions, and "3" and "5" show nearby
                // labels. Any other value leaves the caption and badges as they were.
                when (this) {
                    "1" -> {
                        itemView.filterContent.text = getString(R.string.start_chatting_immediately)
                        // bindContacts does not touch filterContent, so the caption for this type
                        // is set here.
                        bindContacts(itemView, viewModel)
                    }
                    "2", "7" -> showMorePhotosHint(itemView, viewModel)
                    "3", "5" -> bindNearbyState(itemView, viewModel)
                    "4", "6" -> {
                        itemView.filterContent.text = getString(R.string.check_out_who_are_well_liked)
                        bindMediaCounts(itemView, viewModel)
                    }
                    else -> {}
                }
            }, { take(1) })
            bindValue({ vip1 }, { itemView.vip1.visibility = if (this) View.VISIBLE else View.GONE })
            bindValue({ verify1 }, {
                itemView.verify1.visibility = if (this) View.VISIBLE else View.GONE
                // The icon comes from daddy1, which is read at the moment verify1 emits and is not
                // observed itself, so a change to daddy1 alone does not swap the icon.
                itemView.verify1.setImageResource(if (viewModel.model.daddy1) R.mipmap.ic_income_list else R.mipmap.ic_beauty_list)
            })
            
            bindValue({ vip2 }, { itemView.vip2.visibility = if (this) View.VISIBLE else View.GONE })
            bindValue({ verify2 }, {
                itemView.verify2.visibility = if (this) View.VISIBLE else View.GONE
                // Same rule as the first user, reading daddy2.
                itemView.verify2.setImageResource(if (viewModel.model.daddy2) R.mipmap.ic_income_list else R.mipmap.ic_beauty_list)
            })
        }
        
        viewModel.bindClicks(viewHolder.disposables) {
            // The row click passes the raw type string under the "data" key, and each half opens
            // the profile for its own user id, read from the model at click time.
            bindEvent({ this.clicks() },
                itemView to { itemView.context.startActivity<RecommendActivity>("data" to viewModel.model.type) },
                itemView.linearLayout to { UserProfileActivity.start(itemView.context, viewModel.model.userId1) },
                itemView.linearLayout2 to { UserProfileActivity.start(itemView.context, viewModel.model.userId2) }
            )
        }
    }
    
    /**
     * Hides contact, nearby and voice badges and shows the picture and video badges for both users
     * only when their counts parse to a positive number.
     */
    private fun bindMediaCounts(view: View, viewModel: ItemUserPushRow) {
        view.contact1.visibility = View.GONE
        view.contact2.visibility = View.GONE
        view.nearby1.visibility = View.GONE
        view.nearby2.visibility = View.GONE
        // Empty, non-numeric, zero or negative counts hide the badge; a value like "007" passes
        // the check and is shown as "7" because it is parsed and printed again.
        if ((viewModel.model.imageCount1.toIntOrNull() ?: 0) > 0) {
            view.picture1.visibility = View.VISIBLE
            view.picture1.text = viewModel.model.imageCount1.toInt().toString()
        } else {
            view.picture1.visibility = View.GONE
        }
        
        if ((viewModel.model.imageCount2.toIntOrNull() ?: 0) > 0) {
            view.picture2.visibility = View.VISIBLE
            view.picture2.text = viewModel.model.imageCount2.toInt().toString()
        } else {
            view.picture2.visibility = View.GONE
        }
        
        if ((viewModel.model.videoCount1.toIntOrNull() ?: 0) > 0) {
            view.video1.visibility = View.VISIBLE
            view.video1.text = viewModel.model.videoCount1.toInt().toString()
        } else {
            view.video1.visibility = View.GONE
        }
        
        if ((viewModel.model.videoCount2.toIntOrNull() ?: 0) > 0) {
            view.video2.visibility = View.VISIBLE
            view.video2.text = viewModel.model.videoCount2.toInt().toString()
        } else {
            view.video2.visibility = View.GONE
        }
        view.voice1.visibility = View.GONE
        view.voice2.visibility = View.GONE
    }
    
    /**
     * Shows both contact icons and at most one media count per user after resetting every badge to
     * hidden.
     */
    private fun bindContacts(view: View, viewModel: ItemUserPushRow) {
        view.contact1.visibility = View.VISIBLE
        view.contact2.visibility = View.VISIBLE
        view.picture1.visibility = View.GONE
        view.picture2.visibility = View.GONE
        view.video1.visibility = View.GONE
        view.video2.visibility = View.GONE
        view.voice1.visibility = View.GONE
        view.voice2.visibility = View.GONE
        view.nearby1.visibility = View.GONE
        view.nearby2.visibility = View.GONE
        // Unparseable contact values fall back to index 0, and any parsed value must lie in 0 to 7
        // to match the eight icons.
        view.contact1.setImageResource(contactIcons[viewModel.model.contact1.toIntOrNull() ?: 0])
        view.contact2.setImageResource(contactIcons[viewModel.model.contact2.toIntOrNull() ?: 0])
        // For the first user, images take precedence over video; the video count appears only when
        // the image count is not positive, and voice stays hidden either way.
        if ((viewModel.model.imageCount1.toIntOrNull() ?: 0) > 0) {
            view.picture1.visibility = View.VISIBLE
            view.picture1.text = viewModel.model.imageCount1.toInt().toString()
            view.video1.visibility = View.GONE
            view.voice1.visibility = View.GONE
        } else {
            view.picture1.visibility = View.GONE
            if ((viewModel.model.videoCount1.toIntOrNull() ?: 0) > 0) {
                view.video1.visibility = View.VISIBLE
                view.video1.text = viewModel.model.videoCount1.toInt().toString()
                view.voice1.visibility = View.GONE
            } else {
                view.video1.visibility = View.GONE
                view.voice1.visibility = View.GONE
            }
            
        }
        // For the second user only the image count is considered; video2 stays hidden from the
        // reset above.
        if ((viewModel.model.imageCount2.toIntOrNull() ?: 0) > 0) {
            view.picture2.visibility = View.VISIBLE
            view.picture2.text = viewModel.model.imageCount2.toInt().toString()
            view.video2.visibility = View.GONE
            view.voice2.visibility = View.GONE
        } else {
            view.picture2.visibility = View.GONE
            view.voice2.visibility = View.GONE
        }
        
    }
    
    /**
     * Shows only the two nearby labels, filled with the model's nearby strings as they are, under
     * the nearest-newbie caption.
     */
    private fun bindNearbyState(view: View, viewModel: ItemUserPushRow) {
        view.filterContent.text = getString(R.string.your_nearest_newbie)
        view.contact1.visibility = View.GONE
        view.contact2.visibility = View.GONE
        view.picture1.visibility = View.GONE
        view.picture2.visibility = View.GONE
        view.video1.visibility = View.GONE
        view.video2.visibility = View.GONE
        view.voice1.visibility = View.GONE
        view.voice2.visibility = View.GONE
        view.nearby1.visibility = View.VISIBLE
        view.nearby2.visibility = View.VISIBLE
        view.nearby1.text = viewModel.model.nearby1
        view.nearby2.text = viewModel.model.nearby2
    }
    
    /**
     * Same badge layout as bindMediaCounts, differing only in the caption set before it.
     */
    private fun showMorePhotosHint(view: View, viewModel: ItemUserPushRow) {
        view.filterContent.text = getString(R.string.wanna_view_more_photos)
        bindMediaCounts(view, viewModel)
    }
    
    /**
     * Order matters here: eight entries give valid contact values 0 to 7, and 0, also the fallback
     * for unparseable values, maps to the phone icon.
     */
    companion object {
        // Indexed by the contact type value of the model
        private val contactIcons = intArrayOf(
            R.mipmap.ic_push_contact_phone,
            R.mipmap.ic_push_contact_email,
            R.mipmap.ic_push_contact_instagram,
            R.mipmap.ic_push_contact_kik,
            R.mipmap.ic_push_contact_snapchat,
            R.mipmap.ic_push_contact_skype,
            R.mipmap.ic_push_contact_wechat,
            R.mipmap.ic_push_contact_qq
        )
    }
}
