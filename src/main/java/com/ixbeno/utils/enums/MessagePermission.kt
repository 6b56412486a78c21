/*
 * Models whether the current user may perform an action such as messaging, and what to show when
 * they may not. Each state is a subtype whose show method reacts to an integer action type:
 * Unlocked shows nothing, PendingReview and DaysPrivilege post an ErrorMessage on EventBus, and
 * NoVip opens a chat, a dialog or a premium prompt. Callers check isAllowed or isUnlocked and call
 * show or showDenied when it is false. NoVip may start a profile request whose subscription joins
 * the caller's CompositeDisposable, so disposing that container drops the result before any dialog
 * appears.
 */
package com.ixbeno.utils.enums

import android.app.Activity
import com.adgvcxz.addTo
import android.content.Context
import com.afollestad.materialdialogs.MaterialDialog
import com.torririx.base.util.ErrorMessage
import com.torririx.base.util.extensions.EventBus
import com.torririx.base.util.extensions.ResourceUtils
import com.torririx.base.util.extensions.handleErrors
import com.sudy.les.R
import com.ixbeno.UserService
import com.ixbeno.dialog.NoVipContactType
import com.ixbeno.dialog.UnlockFeatureDialog
import com.ixbeno.dialog.showNoVipContactDialog
import com.ixbeno.network.request.UserProfileRequest
import com.ixbeno.utils.ex.isSudy
import com.ixbeno.utils.ex.loading
import com.ixbeno.utils.ex.showPremiumDialog
import com.ixbeno.utils.rong.IMUtil
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.functions.Consumer
import kotlin.math.ceil
import kotlin.math.max

sealed class MessagePermission {

    companion object

    /**
     * Identity comparison works because Unlocked is a singleton object; every other state,
     * including every DaysPrivilege instance, reports false.
     */
    val isUnlocked: Boolean
        get() {
            return this === Unlocked
        }

    fun isAllowed() = isUnlocked

    /**
     * Shows why an action is denied; titleId names it (sugar dating, else messaging).
     */
    fun showDenied(context: Context, titleId: Int, userId: String, disposable: CompositeDisposable) =
        show(context, if (titleId == R.string.settings_permission_sugar_dating) 2 else 1, userId, disposable)

    /**
     * The empty default is what Unlocked inherits; the other subtypes override it and read type to
     * pick their wording.
     */
    open fun show(
        context: Context,
        type: Int,
        userId: String = "",
        disposable: CompositeDisposable = CompositeDisposable()
    ) {
    }

    // 解锁
    object Unlocked : MessagePermission()

    // 审核
    object PendingReview : MessagePermission() {
        override fun show(
            context: Context,
            type: Int,
            userId: String,
            disposable: CompositeDisposable
        ) {
            // Types 0 and 2 get their own review text; 1 and any other value get the messaging
            // text.
            val text = ResourceUtils.getString(
                when (type) {
                    0 -> R.string.after_passing_the_profile_review_invite
                    2 -> R.string.after_passing_the_profile_review_sugar
                    else -> R.string.after_passing_the_profile_review_message_
                }
            )
            EventBus.post(ErrorMessage(text))
        }
    }

    // 沒有VIP
    object NoVip : MessagePermission() {
        override fun show(
            context: Context,
            type: Int,
            userId: String,
            disposable: CompositeDisposable
        ) {
            // Targets for which isSudy holds get a chat opened directly, with no further check of
            // type or user status.
            if (userId.isSudy) {
                IMUtil.instance.startPrivateChat(context, userId)
            } else {
                // A certified business user gets the unlock-feature dialog whatever the type or
                // target.
                if (UserService.instance.isBusinessUser() && UserService.instance.isCertified()) {
                    UnlockFeatureDialog(context, true).show()
                } else {
                    // Local helper so the fallback can be reached from the cached path, the fetch
                    // callback and the no-target path alike.
                    fun showNormalDialog() {
                        val message =
                            when (type) {
                                0 -> ResourceUtils.getString(R.string.upgrade_to_sudy_premium_to_pass_the_review_immediately)
                                1 -> ResourceUtils.getString(R.string.upgrade_to_sudy_premium_to_send_message)
                                4 -> ResourceUtils.getString(R.string.upgrade_to_view_contact)
                                5 -> ResourceUtils.getString(R.string.upgrade_to_sudy_premium_to_send_message)
                                else -> null
                            }
                        // Types 0, 1, 4 and 5 get a titled upgrade dialog whose button opens the
                        // premium dialog; any other type, such as 2 or 3, opens the premium dialog
                        // directly, and only when context is an Activity.
                        if (message != null) {
                            MaterialDialog(context).show {
                                title(res = R.string.upgrade)
                                message(text = message)
                                positiveButton(
                                    res = R.string.upgrade,
                                    click = {
                                        if (context is Activity) {
                                            context.showPremiumDialog()
                                        }
                                    }
                                )
                            }
                        } else {
                            if (context is Activity) {
                                context.showPremiumDialog()
                            }
                        }
                    }

                    // Type 4 is the profile case; every other type, including 1, 3 and 5, uses the
                    // message variant.
                    val contactType = if (type == 4) {
                        NoVipContactType.Profile
                    } else {
                        NoVipContactType.Message
                    }

                    // Types 0 and 2, or an empty userId, skip the contact lookup and go straight
                    // to the fallback dialog.
                    if (userId != "" && (type == 1 || type == 3 || type == 4 || type == 5)) {
                        // An empty cache or a missing field leaves these values null, which sends
                        // the flow to the fetch below.
                        var contactInfo = UserProfileRequest(userId).cachedList().firstOrNull()?.second?.contact_info
                        var canViewContactInfo = UserProfileRequest(userId).cachedList().firstOrNull()?.second?.can_view_contact_info
                        // Use the cached profile when it is complete, otherwise fetch it
                        if (contactInfo != null && canViewContactInfo != null && (type == 1 || type == 4 || type == 5)) {
                            // An empty contact list means there is nothing to unlock, so the
                            // generic upgrade prompt is shown instead.
                            if (contactInfo.isEmpty()) {
                                showNormalDialog()
                            } else {
                                // The last flag is true for types 1 and 4 and false for 5; viewing
                                // permission counts only when the value is exactly "1".
                                showNoVipContactDialog(
                                    context, contactType, userId, contactInfo,
                                    canViewContactInfo == "1", disposable, (type == 4 || type == 1)
                                )
                            }
                        } else {
                            // Type 3 always reaches this fetch even with a full cache, as do the
                            // other types when either cached field is null; only the first fetched
                            // record is read.
                            val d = UserProfileRequest(userId).requestList().loading()
                                .handleErrors()
                                .subscribe(Consumer { records ->
                                    val result = records.first().second
                                    if (result.contact_info.isNotEmpty()) {
                                        showNoVipContactDialog(
                                            context, contactType, userId, result.contact_info,
                                            result.can_view_contact_info == "1", disposable,
                                            (type == 4 || type == 1)
                                        )
                                    } else {
                                        showNormalDialog()
                                    }
                                })
                            d.addTo(disposable)
                        }
                    } else {
                        showNormalDialog()
                    }
                }
            }
        }
    }

    /**
     * days holds a duration in seconds, as the division by 86400 below shows.
     */
    class DaysPrivilege(val days: Int) : MessagePermission() {
        override fun show(
            context: Context,
            type: Int,
            userId: String,
            disposable: CompositeDisposable
        ) {
            // The value is in seconds; shown as whole days, rounded up, at least one
            val text = String.format(
                ResourceUtils.getString(R.string.privilege_message_fm),
                ceil(max(days.toDouble() / (60 * 60 * 24), 1.0)).toInt()
            )
            // Example: 90000 gives 90000 / 86400 = 1.04, rounded up to 2; 3600 or 0 gives 1
            // because of the one-day minimum.
            EventBus.post(ErrorMessage(text))
        }
    }
}
