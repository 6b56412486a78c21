/*
 * Builds a request for one user's details, sent as sudy_detail and parsed into UserDetail. The
 * signed-in user's type and the coordinates from LocationManager2 are read once, when the object
 * is constructed.
 */
package com.ixbeno.content.request

import com.ixbeno.UserService
import com.ixbeno.content.RequestModel
import com.ixbeno.content.response.UserDetail
import com.ixbeno.utils.x5.LocationManager2

/**
 * 用戶詳情
 */
data class GetSudyDetail(
        val to_user_id: String,
        val type: String = UserService.instance.getUser()?.type ?: "",
        val longitude: String = LocationManager2.helper.getLongitude(),
        val latitude: String = LocationManager2.helper.getLatitude(),
        val is_trace_visit: String = if (UserService.instance.isVip()) {
            val traceless = UserService.instance.getUserCache()
            when {
                (traceless?.getBoolean("Traceless") == true) -> "1"
                else -> "0"
            }
        } else
            "0"
) : RequestModel<UserDetail>() {

    override fun response(): Class<UserDetail> = UserDetail::class.java

    override val api_name: String = "sudy_detail"
}
