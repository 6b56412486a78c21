package com.ixbeno.items.meetup

import com.adgvcxz.recyclerviewmodel.RecyclerItem

/**
 * The model is fixed at construction, and getModel always returns that same instance.
 */
class MeetupViewModel(private val initModel: MeetupModel) : RecyclerItem<MeetupModel>() {
    override fun getModel() = initModel
}
