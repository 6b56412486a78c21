package com.ixbeno.items.common

import com.adgvcxz.i_2
import com.adgvcxz.recyclerviewmodel.h_2
import com.torririx.base.util.extensions.EventBus
import com.ixbeno.content.response.Sugar
import com.ixbeno.utils.SendSugarSuccessEvent
import com.ixbeno.utils.SetFlag
import com.ixbeno.utils.SugarDisableEvent
import io.reactivex.Observable
import io.reactivex.functions.Function
import io.reactivex.functions.Predicate

class UserSugarViewModel(
    userId: String,
    username: String,
    isMale: Boolean,
    sugar: Sugar,
    enable: Boolean
): h_2<ItemSugarUserModel>() {

    /**
     * Ignores the event's contents: every event becomes SetFlag(false), so a matching send and any
     * disable event act the same.
     */
    private object DisableMapper: Function<Any, SetFlag> {
        override fun apply(t: Any): SetFlag {
            return SetFlag(false)
        }
    }

    override fun d(): ItemSugarUserModel {
        return model
    }

    override fun a(model: ItemSugarUserModel, mutation: i_2): ItemSugarUserModel {
        if(mutation is SetFlag){
            // Only SetFlag changes checked; the model is changed in place and the same instance is
            // returned.
            model.checked = mutation.isFlag()
        }
        super.a(model, mutation)
        return model
    }

    // Turns the item off when this sugar was sent to this user or when a disable event arrives
    override fun b(mutation: Observable<i_2>): Observable<i_2> {
        return Observable.merge(
            Observable
                .merge(
                    EventBus
                        .toObservable(SendSugarSuccessEvent::class.java)
                        .a(Predicate {
                            // True only for a sugar marked "1" whose sugar_id and userId both
                            // match this item, so sends to other users or of other sugars leave it
                            // unchanged.
                            it.sugar.is_datum_sugar == "1" &&
                                    it.sugar.sugar_id == c().sugar.sugar_id &&
                                    it.userId == c().userId
                        }),
                    EventBus.toObservable(SugarDisableEvent::class.java)
                )
                .d(DisableMapper),
            mutation
        )
    }

    private val model = ItemSugarUserModel(
        userId = userId,
        userName = username,
        sugar = sugar,
        isMale = isMale,
        isEnable = enable
    )
}
