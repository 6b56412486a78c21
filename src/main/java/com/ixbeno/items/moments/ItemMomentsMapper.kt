/*
 * Turns server Moments records into list row view models. toViewModel sends moment type "6" to an
 * ad model and every other type to toItemMomentsModel, which maps each final comment through
 * toCommentModel. The top-level function and the Moments.viewModel extension both delegate to
 * toViewModel, and isSameItem compares rows by moment id.
 */
package com.ixbeno.items.moments

import android.text.TextUtils
import com.adgvcxz.recyclerviewmodel.RecyclerItemViewModel
import com.ixbeno.UserService
import com.ixbeno.content.response.Moments
import com.ixbeno.content.response.MomentsComment
import com.ixbeno.utils.Translator
import com.ixbeno.utils.enums.ContactTypeCheck
import com.ixbeno.utils.ex.addPrefix
import com.ixbeno.utils.ex.formatDistance

/**
 * Maps Moments and comments from the server to the moments list models.
 */
object ItemMomentsMapper {
    /**
     * Builds a " / "-joined summary line, then passes it with the mapped fields to
     * ItemMomentsModel by position, so argument order must match that constructor. Server flags
     * become booleans by comparing with "1" or "2", missing or non-numeric counts fall back to 0,
     * and a null create_time throws NullPointerException.
     */
    fun toItemMomentsModel(item: Moments): ItemMomentsModel {
        val contentBuffer = StringBuffer()

        contentBuffer.append(Translator.sexLabel(item.sex))

        // Type "d" users show net_assets unless it is empty or a lone apostrophe, and all others
        // show age. For example, age 30 gives the sex label followed by " / 30".
        if (item.user_type == "d") {
            if (!TextUtils.isEmpty(item.net_assets) && "'" != item.net_assets) {
                contentBuffer.append(" / ")
                contentBuffer.append(item.net_assets)
            }

        } else {

            // The age is shown only when it lies in a plausible range
            var age = item.age()

            // Both bounds are exclusive, so an age of 0 or 120 is left out.
            if (age > 0 && age < 120) {
                contentBuffer.append(" / ")
                contentBuffer.append(age)
            }
        }


        // Distance is appended only when the current user has a latitude, the moment type is not
        // "1", and nearby is non-empty and not "999999999".
        if (!TextUtils.isEmpty(UserService.instance.getUser()?.latitude) && item.moment_type != "1" && item.nearby != "999999999" && !item.nearby.isNullOrEmpty()) {

            contentBuffer.append(" / ")
            contentBuffer.append(item.nearby?.formatDistance())
        }

        // The information for the user moment
        return ItemMomentsModel(item.moment_id, item.user_id,
            item.avatar,
            ContactTypeCheck.isTypeD(item.user_type),
            item.realname, item.isVip,
            "2" == item.is_verify,
            contentBuffer.toString(),
            item.content_text,
            item.content_images.map { image -> image.image_url},
            "",
            item.create_time!!,
            item.final_comments.map { comment ->
                toCommentModel(comment, item.user_id) },
            item.comments_count?.toIntOrNull() ?: 0,
            "1" == item.is_liked,
            item.like_count?.toIntOrNull() ?: 0,
            "1" == item.is_vip,
            true,
            true,
            "1" == item.is_top,
            if (item.moment_type == "1" || item.moment_type ==
                "2") "" else item.business_name ?: "",
            !item.video_url.isNullOrEmpty(), item.video_url ?: "",
            "1" == item.can_view_secret_info,
            false, "",
            "1" == item.is_recommend,
            item.topic_id,
            item.topic_title.addPrefix("#"))
    }

    /**
     * Both branches wrap their model in ItemMomentsViewModel, so callers get the same view model
     * type for ads and ordinary moments.
     */
    fun toViewModel(item: Moments): RecyclerItemViewModel<out com.adgvcxz.IModel> {
        val viewModel: RecyclerItemViewModel<out com.adgvcxz.IModel>

        // The ad branch builds ItemAdMomentsModel from avatar, name, text, ad_extra and image
        // URLs. ad_extra!! throws NullPointerException if an ad moment arrives without it.
        if (item.moment_type == "6") {
            // this moments is ads
            val mode = ItemAdMomentsModel(
                item.avatar, item.realname, item.content_text,
                item.ad_extra!!, item.content_images.map { image -> image.image_url })
            viewModel = ItemMomentsViewModel(mode)
        } else {
            viewModel = ItemMomentsViewModel(toItemMomentsModel(item))
        }

        return viewModel
    }

    /**
     * Gives the same result as toViewModel.
     */
    fun toItemViewModel(item: Moments): RecyclerItemViewModel<out com.adgvcxz.IModel> = toViewModel(item)

    /**
     * The last flag is true when the comment's author matches writeId, which toItemMomentsModel
     * fills with the moment's user_id. A null to_user_name becomes an empty string.
     */
    fun toCommentModel(comment: MomentsComment, writeId: String): ItemMomentsCommentModel =
        ItemMomentsCommentModel(comment.comment_id,
        comment.begins_user_id, comment.begins_user_name,
        comment.begins_user_avatar,
        "1" == comment.begins_user_is_anonymous, comment.comment_content,
            comment.to_user_id, comment.to_user_name ?: "", comment.create_time, "1"
                == comment.writer_is_anonymous, writeId ==
                        comment.begins_user_id)

    /**
     * Only momentId is compared, so two versions of one moment with different likes or comments
     * count as the same item.
     */
    fun isSameItem(first: ItemMomentsModel, second: ItemMomentsModel): Boolean {
        return first.momentId == second.momentId
    }
}

/** The row view model of a moment (UserMomentsActivity's name for [ItemMomentsMapper.toViewModel]). */
fun createMomentsItemViewModel(item: Moments): RecyclerItemViewModel<out com.adgvcxz.IModel> = ItemMomentsMapper.toViewModel(item)

/**
 * Declared as a getter, so each access builds a new view model instead of caching one.
 */
val Moments.viewModel: RecyclerItemViewModel<out com.adgvcxz.IModel> get() = ItemMomentsMapper.toViewModel(this)
