/*
 * Builds a paged moments_list request answered with Moments items, each one marked by its
 * moment_id. The constructor defaults pick the wanted type through isDaddy and read the position
 * at construction time.
 */
package com.ixbeno.content.request

import com.ixbeno.UserService
import com.ixbeno.content.ListRequestModel
import com.ixbeno.content.response.Moments
import com.ixbeno.utils.LocationHelper.LocationManager2

data class GetMomentsList(
        val to_user_id: String = "",
        val type_wanted: String = if (UserService.instance.isDaddy()) "b" else "d",
        val gender_wanted: String = "",
        val hidden_moments_languages: List<String> = emptyList(),
        val longitude: String = LocationManager2.manager.longitude(),
        val latitude: String = LocationManager2.manager.latitude(),
        var filter: String = "1",
        val type: String = UserService.instance.user?.type?:"",
        val limit: String = 20.toString()
) : ListRequestModel<Moments>() {
    /**
     * new, nearby and hot are the values filter takes. The default filter "1" equals new.
     */
    companion object {
        const val new = "1"
        const val nearby = "2"
        const val hot = "3"
        /**
         * Builds a list for a single user, with to_user_id set and filter set to "".
         */
        fun user(id: String) = GetMomentsList(to_user_id = id, filter = "")
    }

    override fun responseItem(): Class<Moments> = Moments::class.java
    override fun lastMark(data: Moments): String? {
        return data.moment_id
    }

    override val api_name: String
        get() = "moments_list"
    /**
     * With the defaults, to_user_id is "", so the key ends in "_1_".
     */
    override val key: String
        get() = api_name + "_" + user_id + "_" + filter + "_" + to_user_id


    /**
     * These are body properties, so they stay out of the data class's equals, hashCode, copy and
     * toString.
     */
    var wanted_country: String = ""
    var wanted_state: String = ""
    var wanted_city: String = ""
    var max_age = "80"
    var min_age = "18"
    var last_online = ""
    var distance = "1010"
}
