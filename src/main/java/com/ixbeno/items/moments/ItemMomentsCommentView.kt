/*
 * Renders one comment row in a moments list. Inside factory, each bind pairs a selector on
 * ItemMomentsCommentModel with code that writes the selected value to a view in the comment
 * layout. The values bound are the avatar, display name, content with an optional reply mention,
 * and the relative time. Subscriptions are tied to the view holder's disposables. Tapping the
 * avatar opens the commenter's profile.
 */
package com.ixbeno.items.moments

import android.text.SpannableString
import android.text.SpannableStringBuilder
import android.text.style.ForegroundColorSpan
import android.widget.ImageView
import android.widget.TextView
import com.adgvcxz.recyclerviewmodel.ItemViewHolder
import com.adgvcxz.recyclerviewmodel.IDefaultView
import com.torririx.base.util.extensions.bind
import com.torririx.base.util.extensions.dp2px
import com.torririx.base.util.extensions.factory
import com.torririx.base.util.extensions.getColor
import com.torririx.base.util.extensions.getString
import com.sudy.les.R
import com.ixbeno.ViewIds
import com.ixbeno.utils.ex.GlideBuilder
import com.ixbeno.utils.ex.formatTimeInterval

class ItemMomentsCommentView : IDefaultView<CommentItemModel> {

    override val layoutId: Int = R.layout.item_social_moments_comment

    override fun bind(viewHolder: ItemViewHolder, viewModel: CommentItemModel, i: Int) {
        with(viewHolder.itemView) {
            viewModel.factory<ItemMomentsCommentModel>(viewHolder.disposables) {
                bind({ avatar }) { avatar ->
                    val imageView = findViewById<ImageView>(ViewIds.avatar)
                    GlideBuilder(imageView, avatar).apply {
                        placeHolder(R.mipmap.ic_default_photo_circle)
                        // The avatar is loaded at 48dp converted to pixels, cropped to a circle,
                        // with a default circular placeholder.
                        size(dp2px(48))
                        isCircle()
                        intoAvatarImageView()
                    }
                }
                bind({
                    // The writer label is appended only when the commenter is the writer and
                    // either flag marks anonymity. For example, with isWriter and isAnonymous both
                    // true, "Ann" becomes "Ann(" + the _write_ string + ")". A non-writer's name
                    // is shown unchanged.
                    if (isWriter && (writerIsAnonymous || isAnonymous)) "${username}(${getString(R.string._write_)})" else username
                }) {
                    findViewById<TextView>(ViewIds.name).text = it
                }
                bind({ content }) {
                    // The mention needs a toUserId that is neither "0" nor empty and a non-empty
                    // toUserName. These are read from currentModel, not from the bound content
                    // value.
                    val spannableStringBuilder = SpannableStringBuilder()
                    // Prefix the reply target as a coloured mention
                    if (viewModel.currentModel().toUserId != "0" && viewModel.currentModel().toUserId.isNotEmpty() && viewModel.currentModel().toUserName.isNotEmpty()) {
                        val string = SpannableString("@${viewModel.currentModel().toUserName}")
                        // The span end adds one for the "@". For toUserName "Bo", the text "@Bo"
                        // is coloured from 0 to 3.
                        string.setSpan(ForegroundColorSpan(getColor(R.color.c1)), 0, viewModel.currentModel().toUserName.length + 1, 0)
                        spannableStringBuilder.append(string).append(" ")
                    }
                    // The comment text follows "@name " when there is a reply target, otherwise it
                    // stands alone.
                    spannableStringBuilder.append(it)
                    findViewById<TextView>(ViewIds.content).text = spannableStringBuilder
                }
                bind({ time }) {
                    // The stored time string is shown through formatTimeInterval, not as it is.
                    findViewById<TextView>(ViewIds.time).text = it.formatTimeInterval()
                }
                // Set on every bind. viewModel.currentModel() is evaluated when clicked, not when bound.
                findViewById<ImageView>(ViewIds.avatar).setOnClickListener {
                    ItemMomentsView.openCommentProfile(context, viewModel.currentModel())
                }
            }
        }
    }
}
