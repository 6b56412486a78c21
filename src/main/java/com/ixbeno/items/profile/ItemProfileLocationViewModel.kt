package com.ixbeno.items.profile

import com.adgvcxz.recyclerviewmodel.h_2
import com.ixbeno.content.response.UserProfile

class ItemProfileLocationViewModel(user: UserProfile) : h_2<LocationModel>() {

    private val model: LocationModel

    init {
        model = LocationModel(
            listOf(user.city, user.state, user.country)
                .filter {
                    it.isNotEmpty()
                }.joinToString { it }
        )
    }

    override fun d(): LocationModel = model

}
