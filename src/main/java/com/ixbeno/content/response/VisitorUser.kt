/*
 * Holds one visitor record from a response and turns it into a list-row view model. It derives a
 * gender flag, a VIP flag, an info line, a formatted visit time and a verification badge from its
 * string fields.
 */
package com.ixbeno.content.response

import com.ixbeno.content.BaseContent
import com.ixbeno.items.common.ItemSimpleUserModel
import com.ixbeno.items.common.UserItemViewModel
import com.ixbeno.utils.Translator
import com.ixbeno.utils.enums.VerifyType
import com.ixbeno.utils.ex.formatTime

data class VisitorUser(
        val interview_time: String,
        override val user_id: String,
        override val type: String,// 用户类型，1 为男
        override val realname: String,
        override val avatar: String,
        val is_verify: String,//认证状态，2 为已认证
        val verify_type: String,//认证类型，daddy_income 为收入认证
        val net_assets: String,//资产，type 为 d 时显示
        val education: String,//学历
        override val birthday_timestamp: String,
        override val birthday: String,
        val is_vip: String
) : BaseContent(), SimpleUser, UserBirthday {

    fun viewModel(): UserItemViewModel {
        val mIsMan = type == "1"
        val mIsVip = is_vip == "1"
        // For example, if age() gives 25 and net_assets is "1M", type "d" shows "25 / 1M"; any
        // other type shows the translated education.
        val mInfo = if (type == "d") {
            "${age()} / ${net_assets}"
        } else {
            "${age()} / ${Translator.translate(education)}"
        }
        val mDateTime = formatTime(interview_time)
        // Order matters here. An unverified user gets NONE even when verify_type is daddy_income.
        // Any other verified type, even empty, gives BEAUTY.
        val mVerifyType = when {
            is_verify != "2" -> VerifyType.NONE
            verify_type == "daddy_income" -> VerifyType.INCOME
            else -> VerifyType.BEAUTY
        }

        val mItemModel = ItemSimpleUserModel(user_id, realname, avatar, mIsMan, mIsVip, mInfo, mDateTime, mVerifyType)
        return UserItemViewModel(mItemModel)
    }
}
