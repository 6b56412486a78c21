/*
 * Decides whether the current user may post, comment on or like moments, and runs the menus for
 * deleting, hiding, blocking and reporting moments and comments. Each check reads the user's state
 * from UserService and limits from server parameters. When an action is refused, the user sees a
 * dialog or an ErrorMessage posted on EventBus; when it is allowed, the action usually starts a
 * request whose subscription goes into UserService.instance.disposables. Screens learn of results
 * through EventBus events such as MomentsDeletedEvent, CommentDeleted and MomentsLikedEvent, not
 * through return values. Hidden moment and comment ids are kept in the user cache, written by the
 * private hide methods and read by the two getters.
 */
package com.ixbeno.utils

import android.app.Activity
import android.content.Context
import android.view.ViewGroup
import com.adgvcxz.DisposableUtil
import com.afollestad.materialdialogs.MaterialDialog
import com.afollestad.materialdialogs.list.listItems
import com.torririx.base.util.ErrorMessage
import com.torririx.base.util.extensions.EventBus
import com.torririx.base.util.extensions.handleErrors
import com.torririx.base.util.extensions.s
import com.sudy.les.R
import com.ixbeno.UserService
import com.ixbeno.content.request.DeleteComment
import com.ixbeno.content.request.DeleteMoment
import com.ixbeno.content.request.LikeMoments
import com.ixbeno.dialog.SendMomentDialog
import com.ixbeno.dialog.UnlockFeatureDialog
import com.ixbeno.items.moments.ItemMomentsCommentModel
import com.ixbeno.items.moments.ItemMomentsModel
import com.ixbeno.network.request.account.BlockUserRequest
import com.ixbeno.network.request.account.DevicePrivilegeRequest
import com.ixbeno.network.request.moments.CommentRequest
import com.ixbeno.parameters
import com.ixbeno.ui.report.ReportActivity
import com.ixbeno.utils.ex.isSudy
import com.ixbeno.utils.ex.loading
import com.ixbeno.utils.ex.showPremiumDialog

object MomentsHelper {
    /**
     * Returns the object itself, so callers can write MomentsHelper.instance in the same style as
     * UserService.instance.
     */
    val instance get() = this

    /**
     * Returns true only when the caller may open the post flow. Every refusal gives its own
     * feedback and returns false. The checks run in a fixed order: the post interval first, then
     * the moment ban, then certification and quota.
     */
    fun postMoments(activity: Activity): Boolean {
        var ok = true
        // The interval parameter is read as seconds, using the daddy or baby value. A value that
        // does not parse as Int falls back to 300. For example, "600" gives 600000 ms and "abc"
        // gives 300000 ms.
        val milliseconds =((if (UserService.instance.isDaddy)
            parameters.moments_post_interval_daddy else parameters.moments_post_interval_baby).toIntOrNull()
            ?: 300) * 1000
        val lastMomentsSendTime =
            UserService.instance.userCache?.getLong("lastMomentsSendTime") ?: 0L
        if (System.currentTimeMillis() - lastMomentsSendTime < milliseconds) {
            EventBus.post(ErrorMessage(R.string.post_this_moment_five_minutes_after_the_last_one.s))
            ok = false
        } else {
            val privilege = UserService.instance.stateInfo
            // The longer of the account ban and the device ban wins. Without stateInfo, only the
            // device value counts. The division by 86400 below treats the value as seconds.
            val forbidden = if (privilege != null) Math.max(privilege.momentsForbidden(), DevicePrivilegeRequest.instance.momentsForbidden) else DevicePrivilegeRequest.instance.momentsForbidden
            // For example, a ban of 90000 s shows as 2 days, and a ban of 3600 s shows as 1 day.
            if (forbidden > 0) {
                // restriction is shown in whole days, at least one
                val privilege_moment = String.format(R.string.privilege_moment.s, Math.ceil(Math.max(forbidden / 86400.0, 1.0)).toInt())
                EventBus.post(ErrorMessage(privilege_moment))
                return false
            }
            // A null stateInfo or a null quota counts as zero posts left.
            val canSendMomentNumber = UserService.instance.stateInfo?.can_send_moment_number?.toInt() ?: 0
            // Posting is refused when the user is not certified, or when the user is certified but
            // is neither beauty-verified nor VIP and has no posts left. A certified user who has
            // quota, VIP status or beauty verification skips this block, and ok stays true.
            if (!UserService.instance.isCertified || (!UserService.instance.isBeautyVerified && !UserService.instance.isVip && canSendMomentNumber <= 0)) {
                if (!UserService.instance.isCertified) {
                    if (UserService.instance.isVip) {
                        EventBus.post(ErrorMessage(R.string.after_passing_the_profile_review_moment.s))
                        ok = false
                    } else {
                        MaterialDialog(activity).show {
                            title(R.string.upgrade)
                            message(R.string.upgrade_to_sudy_premium_to_get_approved_immediately)
                            positiveButton(R.string.upgrade) {
                                activity.showPremiumDialog()
                            }
                            negativeButton(R.string.cancel)
                        }
                        ok = false
                    }
                } else {
                    // A certified user who has no quota and no VIP or beauty verification gets
                    // SendMomentDialog, and the caller still receives false.
                    SendMomentDialog(activity).show()
                    ok = false
                }
            }
        }

        return ok

    }

    // hidden ids are stored as one backtick-separated string
    fun getHiddenMomentIds(): List<String> {
        // An empty stored string splits into a list holding one empty string, not an empty list.
        // Only a null cache gives an empty list.
        return UserService.instance.userCache?.getString("HideMoments", "")?.split("`") ?: listOf()
    }

    /**
     * Uses the same format as the moment ids, under the key that hideComment writes.
     */
    fun getHiddenCommentIds(): List<String> {
        return UserService.instance.userCache?.getString("HideMomentsComment", "")?.split("`") ?: listOf()
    }

    /**
     * The owner gets a delete confirmation, an isSudy account gets only a report option, and any
     * other author gets hide, block and report.
     */
    fun clickMore(context: Context, model: ItemMomentsModel) {
        val userId = model.userId
        val momentsId = model.id
        val nickname = model.nickname
        // When there is no current user the ids never match, so the menu falls through to the
        // other two branches.
        if (UserService.instance.user?.user_id == userId) {
            MaterialDialog(context).show {
                title(R.string.delete)
                message(R.string.sure_to_delete)
                positiveButton {
                    // MomentsDeletedEvent is posted from doOnNext, so screens remove the moment
                    // only after the delete request emits.
                    val disposable = DeleteMoment(momentsId).request().handleErrors(true)
                        .loading(200)
                        .doOnNext {
                            EventBus.post(MomentsDeletedEvent(model))
                        }.subscribe()
                    // The subscription is registered with UserService.instance.disposables, the
                    // same container that every request in this object uses.
                    DisposableUtil.autoDispose2(disposable, UserService.instance.disposables)
                }
            }
        } else if (userId.isSudy) { // official account: only report is offered
            MaterialDialog(context).show {
                listItems(null, listOf(R.string.report.s)) { _, _, _ ->
                    ReportActivity.start(context, "moment", userId, momentsId)
                }
            }
        } else {
            MaterialDialog(context).show {
                listItems(null, listOf(
                    R.string.hide_this_post.s,
                    R.string.block.s,
                    R.string.report.s
                )) { _, i, _ ->
                    when (i) {
                        // The index follows the order of the items listed above. Index 0 sends no
                        // request: it only records the id locally and posts the deletion event.
                        0 -> {
                            hideMoment(model)
                        }
                        1 -> {
                            MaterialDialog(context).show {
                                title(text = context.getString(R.string.block_user, nickname))
                                message(text = R.string.block_user_content_1.s + R.string.block_user_content_2.s)
                                positiveButton(R.string.yes) {
                                    // Blocking posts no event here, so the user sees only the
                                    // loading indicator.
                                    val disposable = BlockUserRequest(userId).request()
                                        .loading(100)
                                        .subscribe()
                                    DisposableUtil.autoDispose2(disposable, UserService.instance.disposables)
                                }
                                negativeButton(R.string.cancel)
                            }
                        }
                        2 -> {
                            // "moment" is the report type, passed together with the author and
                            // moment ids.
                            ReportActivity.start(context, "moment", userId, momentsId)
                        }
                    }
                }
            }
        }
    }

    /**
     * Appends the id to the backtick-joined list, so "" followed by "a" gives "a", and then "b"
     * gives "a`b". It reuses MomentsDeletedEvent so that screens drop the moment just as they do
     * after a real delete.
     */
    private fun hideMoment(model: ItemMomentsModel) {
        val ids =
            UserService.instance.userCache?.getString("HideMoments", "")
        // When the cache is null, the write below is skipped as well, because edit() goes through
        // the same null cache.
        val toIds = if (ids != null && ids.isEmpty()) model.id else ids + "`" + model.id
        UserService.instance.userCache?.edit()?.putString("HideMoments", toIds)?.apply()
        EventBus.post(MomentsDeletedEvent(model))
    }

    /**
     * Uses the same scheme as hideMoment. CommentDeleted gets false here and true after a server
     * delete, which lets listeners tell a local hide from a real removal.
     */
    private fun hideComment(model: ItemMomentsModel, comment: ItemMomentsCommentModel) {
        val ids =
            UserService.instance.userCache?.getString("HideMomentsComment", "")
        val toIds = if (ids != null && ids.isEmpty()) comment.commentId else ids + "`" + comment.commentId
        UserService.instance.userCache?.edit()?.putString("HideMomentsComment", toIds)?.apply()
        EventBus.post(CommentDeleted(model, comment, false))
    }

    /**
     * The author of a comment gets a delete confirmation. Everyone else gets reply or hide. A
     * reply passes through checkComment with messages shown, then posts
     * ClickItemMomentsCommentModel with a vertical offset for the screen.
     */
    fun clickItemComment(
        context: Activity,
        model: ItemMomentsModel,
        comment: ItemMomentsCommentModel,
        position: Int,
        anchor: ViewGroup
    ) {
        if (comment.userId == UserService.instance.user?.user_id) {
            MaterialDialog(context).show {
                title(R.string.delete)
                message(R.string.sure_to_delete)
                positiveButton {
                    val disposable = DeleteComment(model.id, comment.commentId).request().handleErrors(true)
                        .loading(200)
                        .doOnNext {
                            EventBus.post(CommentDeleted(model, comment, true))
                        }.subscribe()
                    DisposableUtil.autoDispose2(disposable, UserService.instance.disposables)
                }
            }
        } else {
            MaterialDialog(context).show {
                listItems(null, listOf(R.string.reply.s, R.string.hide_this_comment.s)) { _, i, _ ->
                    when (i) {
                        0 -> {
                            MomentsHelper.checkComment(context, model.userId, comment.userId, true) {
                                // The comment's index in model.comments is used as the anchor's
                                // child index. For example, with anchor.top 400 and a row whose
                                // bottom is 150, the offset is 550.
                                val pos = model.comments.indexOf(comment)
                                var offset = anchor.top
                                // offset below the comment's row in the anchor, if it is shown there
                                if (pos >= 0 && pos < anchor.childCount) {
                                    val view = anchor.getChildAt(pos)
                                    offset += view.bottom
                                }

                                EventBus.post(ClickItemMomentsCommentModel(model, comment, position, offset))
                            }
                        }
                        else -> {
                            hideComment(model, comment)
                        }
                    }
                }
            }
        }
    }

    /**
     * The request runs only after checkComment allows it, with feedback shown when it does not. It
     * shows a loading indicator and posts no event.
     */
    fun comment(
        context: Activity,
        momentsId: String,
        momentsUserId: String,
        toUserId: String,
        content: String
    ) {
        checkComment(context, momentsUserId, toUserId, true, action = {
            val disposable = CommentRequest(
                momentsId,
                content,
                toUserId
            ).request().loading().subscribe()
            DisposableUtil.autoDispose2(disposable, UserService.instance.disposables)
        })
    }

    /**
     * Returns true only when no ban is active and a certified user is VIP, is beauty-verified,
     * owns the moment, is the addressee, or faces a restriction flag other than "1". In every
     * other case it returns false, and it gives feedback only when showMessage is set.
     */
    private fun canComment(activity: Activity, restricted: String, showMessage: Boolean, momentsUserId: String, toUserId: String): Boolean {
        val privilege = UserService.instance.stateInfo
        val forbidden = if (privilege != null) Math.max(privilege.momentsForbidden(), DevicePrivilegeRequest.instance.momentsForbidden) else DevicePrivilegeRequest.instance.momentsForbidden
        if (forbidden > 0) {
            if (showMessage) {
                val privilege_moment = String.format(R.string.privilege_moment.s, Math.ceil(Math.max(forbidden / 86400.0, 1.0)).toInt())
                EventBus.post(ErrorMessage(privilege_moment))
            }
            return false
        } else if (UserService.instance.isCertified) {
            // Only the exact value "1" restricts commenting. Any other value, including an empty
            // string, leaves commenting open to certified users.
            if (UserService.instance.isVip || UserService.instance.isBeautyVerified || restricted != "1" || UserService.instance.user?.user_id == momentsUserId || UserService.instance.user?.user_id == toUserId) {
                return true
            }
        }

        if (showMessage) {
            // Feedback depends on the user's state. A certified user blocked only by the
            // restriction gets the unlock dialog with verify. Any user who is not VIP, certified
            // or not, gets the upgrade dialog. A VIP user who is not certified gets the review
            // message.
            if (UserService.instance.isCertified && restricted == "1" && !UserService.instance.isVip && !UserService.instance.isBeautyVerified) {
                UnlockFeatureDialog(activity, showVerify = true).show()
            } else if (!UserService.instance.isVip) {
                MaterialDialog(activity).show {
                    title(R.string.upgrade)
                    message(R.string.upgrade_to_sudy_premium_to_get_approved_immediately)
                    positiveButton(R.string.upgrade) {
                        activity.showPremiumDialog()
                    }
                    negativeButton(R.string.cancel)
                }
            } else {
                EventBus.post(ErrorMessage(R.string.after_passing_the_profile_review_you_can_comment_on_answers.s))
            }
        }
        return false
    }

    /**
     * Liking one's own moment or being certified is enough. Others see an upgrade dialog if not
     * VIP, or a review message if VIP.
     */
    // The other names the screens call these by.
    fun showMore(context: Context, model: ItemMomentsModel) = clickMore(context, model)

    fun showMoreMenu(context: Context, model: ItemMomentsModel) = clickMore(context, model)

    fun showCommentMenu(context: Activity, model: ItemMomentsModel, comment: ItemMomentsCommentModel, position: Int, anchor: ViewGroup) =
        clickItemComment(context, model, comment, position, anchor)

    fun canPostMoment(activity: Activity) = postMoments(activity)

    fun checkCanPost(activity: Activity) = postMoments(activity)

    fun sendComment(context: Activity, momentsId: String, momentsUserId: String, toUserId: String, content: String) =
        comment(context, momentsId, momentsUserId, toUserId, content)

    /**
     * The action runs at once when the user is liking their own moment or is certified. In every
     * other case the user only sees feedback.
     */
    fun checkLike(context: Context, userId: String, action: () -> Unit) {
        if (userId == UserService.instance.user?.user_id) {
            action()
        } else if (UserService.instance.isCertified) {
            action()
        } else if (!UserService.instance.isVip) {
            MaterialDialog(context).show {
                title(R.string.upgrade)
                message(R.string.upgrade_to_sudy_premium_to_get_approved_immediately)
                positiveButton(R.string.upgrade) {
                    (context as? Activity)?.showPremiumDialog()
                }
                negativeButton(R.string.cancel)
            }
        } else {
            EventBus.post(ErrorMessage(R.string.after_passing_the_profile_review_moment.s))
        }
    }

    /**
     * The restriction parameter is chosen by whether the current user is a daddy, and a null user
     * takes the baby value. Because showMessage defaults to false, a silent check simply skips the
     * action.
     */
    fun checkComment(context: Activity, momentsUserId: String, toUserId: String, showMessage: Boolean = false, action: () -> Unit) {
        if (canComment(context,
                when {
                    UserService.instance.user?.isDaddy() == true -> {
                        parameters.moments_comment_restricted_d
                    }
                    else -> {
                        parameters.moments_comment_restricted_b
                    }
                }, showMessage, momentsUserId, toUserId)) action()
    }

    /**
     * A moment that is already liked is ignored, so there is no unlike path here. The model itself
     * is left unchanged, and MomentsLikedEvent is posted only after the request emits.
     */
    fun like(context: Context, model: ItemMomentsModel) {
        if (!model.isLiked) checkLike(context, model.userId) {
            val disposable = LikeMoments(model.id).request().handleErrors(true).loading().doOnNext {
                EventBus.post(MomentsLikedEvent(model))
            }.subscribe()
            DisposableUtil.autoDispose2(disposable, UserService.instance.disposables)
        }
    }
}
