/*
 * Builds the location line from city, state and country, skipping empty parts and joining the rest
 * with joinToString's default comma separator. For example, an empty city with "CA" and "US" gives
 * "CA, US".
 */
package com.ixbeno.items.profile

import com.adgvcxz.recyclerviewmodel.RecyclerItemViewModel
import com.ixbeno.content.response.UserProfile

class ItemProfileLocationViewModel(user: UserProfile) : RecyclerItemViewModel<LocationModel>() {

    override val initModel: LocationModel

    init {
        initModel = LocationModel(
            listOf(user.city, user.state, user.country)
                .filter {
                    it.isNotEmpty()
                }.joinToString { it }
        )
    }


}
