/*
 * Requests filter locations for a country, state and city that default to the current user's own
 * values.
 */
package com.ixbeno.content.request

import com.ixbeno.UserService
import com.ixbeno.content.RequestModel
import com.ixbeno.content.response.FilterLocation

data class GetFilterLocation(
        val country: String = UserService.instance.getUser()?.country ?: "",
        val state: String = UserService.instance.getUser()?.state ?: "",
        val city: String = UserService.instance.getUser()?.city ?: ""
) : RequestModel<FilterLocation>() {
    override val api_name: String = "get_filter_location"

    override fun response(): Class<FilterLocation> {
        return FilterLocation::class.java
    }
}
