/*
 * Shows one meetup post in a list row and wires its actions. initView gives the apply button its
 * stroked rectangle background once for each created view. bind fills the row from the view
 * model's current MeetupModel each time, so every visibility and listener it touches is reset
 * there. The apply button is hidden on the viewer's own posts. With permission, it sends a canned
 * message for the meetup type at most once per user and type, records the sent types in the user
 * cache, and then opens a private chat; without permission it shows the permission prompt instead.
 */
package com.ixbeno.items.meetup

import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView
import com.adgvcxz.recyclerviewmodel.IDefaultView
import com.adgvcxz.recyclerviewmodel.ItemViewHolder
import com.torririx.base.util.extensions.ResourceUtils
import com.sudy.les.R
import com.ixbeno.UserService
import com.ixbeno.ViewIds
import com.ixbeno.ui.common.UserProfileActivity
import com.ixbeno.utils.ex.GlideBuilder
import com.ixbeno.utils.ex.goToViewImages
import com.ixbeno.utils.rong.IMUtil
import com.ixbeno.utils.rong.RongEventHandler
import io.rong.message.TextMessage
import top.defaults.drawabletoolbox.DrawableBuilder

class ItemMeetupView : IDefaultView<MeetupViewModel> {

    override val layoutId = R.layout.item_meet_up

    override fun initView(view: View, parent: ViewGroup): ItemViewHolder {
        val apply = view.findViewById<Button>(ViewIds.apply)

        val drawableBuilder = DrawableBuilder()
        drawableBuilder.strokeWidth(ResourceUtils.dp(2).toInt())
        drawableBuilder.strokeColor(ResourceUtils.color(R.color.c1))
        drawableBuilder.rectangle()

        apply.background = drawableBuilder.build()
        // The background is set before super.initView builds the holder, so the style is applied
        // when the view is created rather than on every bind.
        return super.initView(view, parent)
    }

    override fun bind(viewHolder: ItemViewHolder, viewModel: MeetupViewModel, position: Int) {
        val view = viewHolder.itemView
        val meetup = viewModel.currentModel()

        // When no user is signed in, user is null, the comparison is true and the button shows.
        view.findViewById<Button>(ViewIds.apply).visibility =
                if (meetup.userId != UserService.instance.user?.user_id) View.VISIBLE else View.GONE

        view.findViewById<ImageView>(ViewIds.avatar).apply {
            GlideBuilder(this, meetup.avatar).apply {
                setErrorRes(R.mipmap.ic_default_photo_circle)
                setCircleCrop()
            }.display()
        }.setOnClickListener {
            UserProfileActivity.start(view.context, meetup.userId)
        }

        view.findViewById<TextView>(ViewIds.nickName).text = meetup.username

        view.findViewById<TextView>(ViewIds.content).text = meetup.content

        view.setOnClickListener {
            it.findViewById<TextView>(ViewIds.content).clearFocus()
        }

        // meetupType is a numeric string used as a 1-based index: "2" picks the second entry of
        // meetup_want. A non-numeric value throws NumberFormatException, and "0" or a value past
        // the array end throws an index error.
        view.findViewById<TextView>(ViewIds.lookingFor).text = ResourceUtils.stringArray(R.array.meetup_want)[meetup.meetupType.toInt() - 1]

        val imageViews = listOf(view.findViewById<ImageView>(ViewIds.image1),
                view.findViewById(ViewIds.image2),
                view.findViewById(ViewIds.image3))

        // With no images all three slots collapse. Otherwise each starts INVISIBLE so it keeps its
        // space, and the zip below turns the filled ones VISIBLE. The reset is needed because a
        // reused holder still carries the previous row's state.
        imageViews.forEach {
            if (meetup.images.isEmpty()) {
                it.visibility = View.GONE
            } else {
                it.visibility = View.INVISIBLE
            }
        }

        // zip stops at the shorter list: with 5 URLs only the first three load, and with 2 the
        // third slot stays INVISIBLE. A tap passes the full URL list, all three slots and the
        // tapped index to the image viewer.
        imageViews.zip(meetup.images).forEachIndexed { index, (imageView, url) ->
            imageView.visibility = View.VISIBLE
            GlideBuilder(imageView, url).display()
            imageView.setOnClickListener {
                it.context.goToViewImages(meetup.images, imageViews, index)
            }
        }

        view.findViewById<Button>(ViewIds.apply).setOnClickListener {
            val messagePermission = UserService.instance.messagePermissionStrict
            if (messagePermission.isUnlocked) {
                val userCache = UserService.instance.getUserCache()
                // There is one cache entry per target user, for example meet_up_42 for user 42.
                val key = "meet_up_${meetup.userId}"
                // meetup types already messaged to this user
                val meetUpSet = userCache?.getStringSet2(key) ?: setOf<String>()
                if (!meetUpSet.contains(meetup.meetupType)) {
                    // meetup_message is indexed the same 1-based way as meetup_want.
                    val messageText = (ResourceUtils.stringArray(R.array.meetup_message)[meetup.meetupType.toInt() - 1])
                    RongEventHandler.sendPrivateMessage(viewModel.currentModel().userId, TextMessage(messageText), messageText)
                    // The plus operator builds a new set with the type added rather than changing
                    // the one read from the cache. If getUserCache or edit2 gives null, nothing is
                    // recorded and the next tap sends the message again.
                    UserService.instance.getUserCache()?.edit2()?.let { editor ->
                        editor.putStringSet(key, meetUpSet + meetup.meetupType)
                        editor.apply()
                    }
                }
                // The chat opens whether or not a message was sent on this tap.
                IMUtil.instance.startPrivateChat(view.context, meetup.userId, meetup.username)
            } else {
                messagePermission.show(view.context, 5, meetup.userId, viewHolder.reference())
            }
        }

        view.findViewById<TextView>(ViewIds.location).text = meetup.location

        // Only an exact empty string hides the location; a blank string still shows.
        view.findViewById<TextView>(ViewIds.location).visibility = if (meetup.location != "") View.VISIBLE else View.GONE
    }
}
