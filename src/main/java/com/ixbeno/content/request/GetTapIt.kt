/*
 * Requests the Tapit user list, filtered by the signed-in user's type and the current sex filter
 * value.
 */
package com.ixbeno.content.request

import com.ixbeno.UserService
import com.ixbeno.content.ListRequestModel
import com.ixbeno.content.response.TapitUser

/**
 * 获取 Tapit 用户列表
 */
data class GetTapIt(val type: String = UserService.instance.getUser()?.type ?: "0",
                    val gender_wanted: String = UserService.instance.getSexFilterValue()) : ListRequestModel<TapitUser>() {
    override val api_name: String = "tapit_list"

    override fun responseItem() = TapitUser::class.java

    /**
     * Every item yields the same empty mark.
     */
    override fun lastMark(data: TapitUser): String {
        return ""
    }
}
