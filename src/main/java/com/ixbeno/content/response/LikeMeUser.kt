/*
 * Carries one liked-me user entry with every field kept as a string, and converts it into a
 * list-item view model.
 */
package com.ixbeno.content.response

import com.ixbeno.content.BaseContent
import com.ixbeno.items.common.ItemSimpleUserModel
import com.ixbeno.items.common.UserItemViewModel
import com.ixbeno.utils.Translator
import com.ixbeno.utils.enums.VerifyType
import com.ixbeno.utils.ex.formatTime

data class LikeMeUser(
        override val avatar: String,
        val sex: String,
        override val type: String,
        override val realname: String,
        val is_certified: String,
        val is_vip: String,
        val city: String,
        val occupation: String,
        val net_assets: String,
        val signature: String,
        override val user_id: String,
        val verify_type: String,
        val is_verify: String,
        val education: String,
        val longitude: String,
        val latitude: String,
        val create_time: String,
        override val birthday: String,
        override val birthday_timestamp: String
) : BaseContent(), SimpleUser, UserBirthday {

    fun viewModel(): UserItemViewModel {
        // The string codes are compared literally: type "1" and is_vip "1" set the two flags, and
        // type "d" shows net assets instead of translated education. Only is_verify "2" gets a
        // badge, which is INCOME for "daddy_income" and BEAUTY for any other verify_type.
        return UserItemViewModel(ItemSimpleUserModel(user_id, realname, avatar, type == "1", is_vip == "1",
                if (type == "d")
                    "${age()} / $net_assets"
                else
                    "${age()} / ${Translator.translateEducation(education)}",
                formatTime(create_time),
                if (is_verify == "2")
                    if (verify_type == "daddy_income")
                        VerifyType.INCOME
                    else
                        VerifyType.BEAUTY
                else
                    VerifyType.NONE))
    }
}
