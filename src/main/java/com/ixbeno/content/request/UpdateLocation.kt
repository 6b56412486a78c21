/*
 * Builds a location-update request whose coordinates default to LocationManager2's current values,
 * with Success as the reply class.
 */
package com.ixbeno.content.request

import com.ixbeno.content.RequestModel
import com.ixbeno.content.response.Success
import com.ixbeno.utils.LocationHelper.LocationManager2

class UpdateLocation(
    val longitude:String= LocationManager2.currentLongitude(),
    val latitude: String = LocationManager2.currentLatitude()
): RequestModel<Success>() {
    override val api_name: String = "update_location"

    override fun response(): Class<Success> {
        return Success::class.java
    }
}
