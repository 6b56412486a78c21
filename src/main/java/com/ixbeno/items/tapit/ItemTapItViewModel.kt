package com.ixbeno.items.tapit

import com.adgvcxz.i_2
import com.adgvcxz.recyclerviewmodel.h_2
import com.torririx.base.util.extensions.toObservable
import com.ixbeno.utils.SetDx
import io.reactivex.Observable

class ItemTapItViewModel(private val initModel: ItemTapItModel) : h_2<ItemTapItModel>() {

    override fun b(mutation: Observable<i_2>): Observable<i_2> {
        super.b(mutation)
        // Every card receives every SetDx event, so the reducer must filter by user id.
        return Observable.merge(mutation, SetDx::class.java.toObservable())
    }

    override fun d(): ItemTapItModel {
        return initModel
    }

    override fun a(model: ItemTapItModel, mutation: i_2): ItemTapItModel {
        when(mutation) {
            is SetDx -> {
                // Only the card whose id matches applies the offset; all others keep theirs.
                if (mutation.userId == c().id) {
                    model.dx = mutation.dx
                }
            }
        }
        super.a(model, mutation)
        return model
    }

}
