package com.ixbeno.content.response

import com.ixbeno.content.BaseContent
import com.ixbeno.items.block.BlockedUserViewModel
import com.ixbeno.items.common.ItemSimpleUserModel
import com.ixbeno.utils.enums.VerifyType

data class BlockUser(
    override val user_id: String,
    override val avatar: String,
    override val realname: String,
    val gender: String,
    val add_time: String,
    override val type: String,
) : BaseContent(), SimpleUser {
    /**
     * isDaddy is true only when type is exactly "d"; any other value, including empty, leaves it
     * false. isVip is always true, base info and remark are blank, and verification is NONE.
     */
    fun viewModel(): BlockedUserViewModel = BlockedUserViewModel(
        ItemSimpleUserModel(
            id = user_id,
            username = realname,
            avatar = avatar,
            isDaddy = type == "d",
            isVip = true,
            baseInfo = "", remark = "",
            verifyType = VerifyType.NONE
        )
    )
}
