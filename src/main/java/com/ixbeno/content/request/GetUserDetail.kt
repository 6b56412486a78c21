/*
 * Builds the profile request for one user, parsed as UserProfile.
 */
package com.ixbeno.content.request

import com.ixbeno.content.RequestModel
import com.ixbeno.content.response.UserProfile
import com.ixbeno.utils.x5.LocationManager2

/**
 * Longitude and latitude default to LocationManager2 values read once when each instance is
 * constructed, so a later send reuses those coordinates.
 */
data class GetUserDetail(
        val to_user_id: String,
        val longitude: String = LocationManager2.instance.getLongitude(),
        val latitude: String = LocationManager2.instance.getLatitude()
) : RequestModel<UserProfile>() {
    override val api_name: String get() = "im_get_user_detail"

    override fun response(): Class<UserProfile> = UserProfile::class.java
}
