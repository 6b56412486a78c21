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
     * The ring shows only when type is exactly "1"; any other value, including empty, leaves it
     * off. User type and ad label are blank, and verification is NONE.
     */
    fun viewModel(): BlockedUserViewModel = BlockedUserViewModel(
        ItemSimpleUserModel(
            userId = user_id,
            userName = realname,
            imageUrl = avatar,
            hasRing = type == "1",
            enableRing = true,
            userType = "", adLable = "",
            verifyType = VerifyType.NONE
        )
    )
}
