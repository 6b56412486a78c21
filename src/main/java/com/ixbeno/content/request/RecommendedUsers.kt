/*
 * Builds the paged request for the "recommended_users" call. Constructor defaults read the current
 * user's sex filter, location and user type. The stored search filter, cached per user id, fills
 * the wanted-location, age, online, distance and contact fields. initFilter reloads those fields
 * on an existing instance. lastMark gives the list base the sort mark carried by a returned item.
 */
package com.ixbeno.content.request

import com.ixbeno.UserService
import com.ixbeno.content.ListRequestModel
import com.ixbeno.content.other.SudyFilterModel
import com.ixbeno.content.response.RecommendUser
import com.ixbeno.utils.ResponseCache
import com.ixbeno.utils.x5.LocationManager2

/**
 * Default arguments are evaluated once, when the instance is built, so later changes to location
 * or user are not seen unless a new request is created.
 */
data class RecommendedUsers(
    var sort_mark: String = "",
    var last_sort_mark: String = "",
    val gender_wanted: String = UserService.instance.getSexFilterValue(),
    val longitude: String = LocationManager2.instance.getLongitude(),
    val latitude: String = LocationManager2.instance.getLatitude(),
    val type: String = UserService.instance.getUser()?.type ?: "",
    val limit: String = "20",
) : ListRequestModel<RecommendUser>() {
    override val api_name = "recommended_users"

    var wanted_country: String
    var wanted_state: String
    var wanted_city: String
    var max_age: String
    var min_age: String
    var last_online: String
    var distance: String
    var user_with_contact_info: String

    // Load the stored search filter of the current user, falling back to the defaults
    init {
        // When no filter has been cached for this user, a freshly built SudyFilterModel supplies
        // the default values.
        val model = ResponseCache.factory.create(UserService.instance.getUser()?.user_id)
                .getData(SudyFilterModel::class.java) ?: SudyFilterModel()
        wanted_country = model.country
        wanted_state = model.state
        wanted_city = model.city
        // The numeric age and distance bounds are turned into strings because every parameter in
        // this request is a string.
        max_age = model.maxAge.toString()
        min_age = model.minAge.toString()
        last_online = model.online
        distance = model.distance.toString()
        user_with_contact_info = model.contact
    }

    override fun responseItem(): Class<RecommendUser> {
        return RecommendUser::class.java
    }


    /**
     * Returns the item's own last_sort_mark for the ListRequestModel base.
     */
    override fun lastMark(data: RecommendUser): String? {
        return data.last_sort_mark
    }

    /**
     * Repeats the init load so that an existing request can pick up a filter the user has since
     * changed before the next fetch.
     */
    fun initFilter() {
        val model = ResponseCache.factory.create(UserService.instance.getUser()?.user_id)
            .getData(SudyFilterModel::class.java) ?: SudyFilterModel()
        wanted_country = model.country
        wanted_state = model.state
        wanted_city = model.city
        max_age = model.maxAge.toString()
        min_age = model.minAge.toString()
        last_online = model.online
        distance = model.distance.toString()
        user_with_contact_info = model.contact
    }

}
