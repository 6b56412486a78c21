/*
 * Lists LikeMeUser items with a default limit of "20". lastMark returns each item's create_time.
 */
package com.ixbeno.content.request

import com.ixbeno.content.ListRequestModel
import com.ixbeno.content.response.LikeMeUser

data class ILikeList(val limit: String = 20.toString()/*最大筛选数*/) : ListRequestModel<LikeMeUser>() {

    override val api_name: String get() = "i_follow_users"

    override fun responseItem(): Class<LikeMeUser> = LikeMeUser::class.java

    override fun lastMark(data: LikeMeUser): String? = data.create_time

}
