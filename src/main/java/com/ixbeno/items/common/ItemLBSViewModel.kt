/*
 * A venue row of a list. mutate passes SetSelected straight through, and scan copies its selected
 * flag into checked; any other event leaves the model unchanged.
 */
package com.ixbeno.items.common

import com.adgvcxz.IEvent
import com.adgvcxz.IMutation
import com.adgvcxz.recyclerviewmodel.RecyclerItemViewModel
import com.ixbeno.content.response.Venue
import com.ixbeno.utils.SetSelected
import io.reactivex.Observable

/**
 * A place row of LBSChooseActivity: the venue's name and address; SetSelected checks it.
 */
class ItemLBSViewModel(val venue: Venue) : RecyclerItemViewModel<ItemLBSModel>() {

    /**
     * A venue whose location has no address shows an empty address line, and the row starts
     * unchecked.
     */
    override val initModel = ItemLBSModel(venue.name, venue.location.address ?: "")

    override fun mutate(event: IEvent): Observable<IMutation> = when (event) {
        is SetSelected -> Observable.just(event)
        else -> Observable.empty()
    }

    override fun scan(model: ItemLBSModel, mutation: IMutation): ItemLBSModel = when (mutation) {
        is SetSelected -> model.copy(checked = mutation.selected)
        else -> model
    }
}
