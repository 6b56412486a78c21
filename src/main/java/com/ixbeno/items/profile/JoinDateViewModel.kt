package com.ixbeno.items.profile

import com.adgvcxz.i_2
import com.adgvcxz.recyclerviewmodel.h_2
import com.torririx.base.util.extensions.EventBus
import com.ixbeno.content.response.UserDetail
import com.ixbeno.utils.ShowRegisterDate2
import io.reactivex.Observable

/**
 *
 * 加入的时间
 */
class JoinDateViewModel : h_2<ItemProfileJoinDateModel>() {

    /**
     * Both must be assigned before d() or a ShowRegisterDate2 event; reading an unassigned
     * lateinit throws.
     */
    private lateinit var initialModel: ItemProfileJoinDateModel
    private lateinit var detail: UserDetail

    override fun b(mutation: Observable<i_2>): Observable<i_2> {
        super.b(mutation)
        return Observable.merge(mutation, EventBus.toObservable(ShowRegisterDate2::class.java))
    }

    override fun a(model: ItemProfileJoinDateModel, mutation: i_2): ItemProfileJoinDateModel {
        when (mutation) {
            is ShowRegisterDate2 -> model.date = if (mutation.show) detail.regist_date else ""
        }
        super.a(model, mutation)
        return model
    }

    override fun d(): ItemProfileJoinDateModel = initialModel
}
