/*
 * Builds the moment_detail request for one moment, answered with Moments. The type, longitude and
 * latitude defaults are read from UserService and LocationManager2 when the object is built, not
 * when it is sent.
 */
package com.ixbeno.content.request

import com.ixbeno.UserService
import com.ixbeno.content.RequestModel
import com.ixbeno.content.response.Moments
import com.ixbeno.utils.LocationHelper.LocationManager2

data class GetMoments(
        val moment_id: String,
        val type: String = UserService.instance.user?.type?:"",
        val longitude: String = LocationManager2.manager.longitude(),
        val latitude: String = LocationManager2.manager.latitude()
) : RequestModel<Moments>() {
    override fun response(): Class<Moments> {
        return Moments::class.java
    }

    override val api_name: String
        get() = "moment_detail"
    /**
     * Each moment gets its own key. For example, moment_id "42" gives "moment_detail_42".
     */
    override val key: String
        get() = api_name + "_" + moment_id
}
