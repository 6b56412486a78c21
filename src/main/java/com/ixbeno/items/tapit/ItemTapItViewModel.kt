/*
 * An item view model for one card that takes drag offsets from SetDx events carrying its user id.
 */
package com.ixbeno.items.tapit

import com.adgvcxz.IMutation
import com.adgvcxz.recyclerviewmodel.RecyclerItemViewModel
import com.torririx.base.util.extensions.toObservable
import com.ixbeno.utils.SetDx
import io.reactivex.Observable

class ItemTapItViewModel(override val initModel: ItemTapItModel) : RecyclerItemViewModel<ItemTapItModel>() {

    override fun transformMutation(mutation: Observable<IMutation>): Observable<IMutation> {
        super.transformMutation(mutation)
        // Merges the SetDx event stream into this item's mutations so that those events reach
        // scan.
        return Observable.merge(mutation, SetDx::class.java.toObservable())
    }


    override fun scan(model: ItemTapItModel, mutation: IMutation): ItemTapItModel {
        when(mutation) {
            is SetDx -> {
                // Every card receives every SetDx event; only the card whose id matches takes the
                // offset, and the others keep theirs.
                if (mutation.userId == currentModel().id) {
                    model.dx = mutation.dx
                }
            }
        }
        super.scan(model, mutation)
        // Returns the same model instance it was given, with dx changed in place rather than
        // copied.
        return model
    }

}
