/*
 * Tests whether an ErrorMessage carries one of a fixed set of localized texts, for use as a filter
 * in RxJava chains.
 */
package com.ixbeno.ui.common

import com.torririx.base.util.ErrorMessage
import com.torririx.base.util.extensions.ResourceUtils
import com.sudy.les.R
import io.reactivex.functions.Predicate

object ErrorMessageMatcher : Predicate<ErrorMessage> {
    /**
     * Each string is fetched through ResourceUtils on every call, so matching follows the current
     * locale, and the || chain stops at the first hit; every check is whole-string equality except
     * the privilege_moment one, which is a substring test.
     */
    override fun test(t: ErrorMessage): Boolean {
        // the moment privilege text is matched without its last 15 characters
        return t.message == ResourceUtils.getString(R.string.privilege_message_fm)
                || t.message == ResourceUtils.getString(R.string.after_passing_the_profile_review_invite)
                || t.message == ResourceUtils.getString(R.string.after_passing_the_profile_review_sugar)
                || t.message.contains(ResourceUtils.getString(R.string.privilege_moment).dropLast(15))
                || t.message == ResourceUtils.getString(R.string.after_passing_the_profile_review_you_can_comment_on_answers)
                || t.message == ResourceUtils.getString(R.string.err_50088)
                || t.message == ResourceUtils.getString(R.string.daddy_cannot_see_me)
                || t.message == ResourceUtils.getString(R.string.baby_cannot_see_me)
                || t.message == ResourceUtils.getString(R.string.after_passing_the_profile_review_message_)
                || t.message == ResourceUtils.getString(R.string.after_passing_the_profile_review_moment)
    }
}
