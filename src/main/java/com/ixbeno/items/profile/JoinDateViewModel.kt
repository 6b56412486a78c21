/*
 * Drives the profile join-date row from a date model and the user detail. It folds
 * ShowRegisterDate2 events from the app-wide EventBus into the item's mutation stream. Each event
 * overwrites the model's date in place.
 */
package com.ixbeno.items.profile

import com.adgvcxz.IMutation
import com.adgvcxz.recyclerviewmodel.RecyclerItemViewModel
import com.torririx.base.util.extensions.EventBus
import com.ixbeno.content.response.UserDetail
import com.ixbeno.utils.ShowRegisterDate2
import io.reactivex.Observable

/**
 *
 * 加入的时间
 */
class JoinDateViewModel(
    private val initialModel: ItemProfileJoinDateModel,
    private val detail: UserDetail
) : RecyclerItemViewModel<ItemProfileJoinDateModel>() {

    override fun transformMutation(mutation: Observable<IMutation>): Observable<IMutation> {
        super.transformMutation(mutation)
        // The merged stream carries the item's own mutations plus every ShowRegisterDate2 posted
        // anywhere, unfiltered.
        return Observable.merge(mutation, EventBus.toObservable(ShowRegisterDate2::class.java))
    }

    /**
     * Mutates the given model and returns the same instance rather than a copy.
     */
    override fun scan(model: ItemProfileJoinDateModel, mutation: IMutation): ItemProfileJoinDateModel {
        when (mutation) {
            is ShowRegisterDate2 -> model.date = if (mutation.show) detail.regist_date else ""
        }
        super.scan(model, mutation)
        return model
    }

    override val initModel: ItemProfileJoinDateModel get() = initialModel
}
