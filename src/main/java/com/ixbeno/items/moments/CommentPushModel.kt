/*
 * Turns a CommentsPushInfo record into the ItemMomentsNewsModel that a recycler item shows. The
 * item is built once and returned as the initial model. Each "1" string flag becomes a Boolean,
 * and an anonymous target user shows the anonymous avatar and name in place of the real ones.
 */
package com.ixbeno.items.moments

import com.torririx.base.util.extensions.ResourceUtils
import com.sudy.les.R
import com.ixbeno.content.response.CommentsPushInfo

class CommentPushModel(model: CommentsPushInfo): com.adgvcxz.recyclerviewmodel.RecyclerItemViewModel<ItemMomentsNewsModel>() {
    val item = ItemMomentsNewsModel(
        model.target_user_id,
        model.target_user_is_anonymous == "1",
        if (model.target_user_is_anonymous == "1") model.target_user_anonymous_avatar else model.target_user_avatar,
        if (model.target_user_is_anonymous == "1") model.target_user_anonymous_name else model.target_user_name,
        model.target_moment_id,
        when {
            // A like message (type "2") is checked first, so it shows the like text even when the
            // target comment is flagged deleted.
            model.msg_type == "2" -> ResourceUtils.getString(R.string.i_like_your_moment)
            model.target_comment_is_deleted == "1" -> ResourceUtils.getString(R.string.comment_deleted)
            else -> model.target_comment_content
        },
        model.target_moment_is_deleted == "1",
        model.target_moment_image,
        model.target_moment_is_video == "1"
    )
    override val initModel: ItemMomentsNewsModel get() {
        return item
    }
}
