package com.ixbeno.items.profile

import com.adgvcxz.recyclerviewmodel.RecyclerItemViewModel as h_2
import com.ixbeno.content.response.UserProfile

class ItemProfileLocationViewModel(user: UserProfile) : h_2<LocationModel>() {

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
