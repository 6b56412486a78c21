/*
 * Requests the block list as BlockUser items, with limit and user type as parameters; lastMark
 * uses each item's add_time.
 */
package com.ixbeno.content.request

import com.ixbeno.UserService
import com.ixbeno.content.ListRequestModel
import com.ixbeno.content.response.BlockUser

data class GetBlockUserList(
    val limit: String = 20.toString(),
    val type: String = UserService.instance.user?.type ?: "",
) : ListRequestModel<BlockUser>() {

    override fun responseItem(): Class<BlockUser> {
        return BlockUser::class.java
    }

    override fun lastMark(data: BlockUser): String {
        return data.add_time
    }

    override val api_name: String
        get() = "obtain_blacklist"
}
