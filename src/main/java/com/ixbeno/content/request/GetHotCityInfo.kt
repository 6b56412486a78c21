/*
 * Requests the hot city list for the current user's type, with no paging mark.
 */
package com.ixbeno.content.request

import com.ixbeno.UserService
import com.ixbeno.content.ListRequestModel
import com.ixbeno.content.response.HotCountry

data class GetHotCityInfo(
    val user_type: String = UserService.instance.getUser()?.type?:""
):ListRequestModel<HotCountry>() {
    override fun responseItem(): Class<HotCountry> {
        return HotCountry::class.java
    }
    override fun lastMark(data: HotCountry): String? {
        return null
    }
    override val api_name = "get_hot_city_info"
    /**
     * The key is the api name alone, with no part that depends on the user or arguments.
     */
    override val key: String = api_name
}
