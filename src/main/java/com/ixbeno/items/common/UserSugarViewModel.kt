/*
 * Builds a selectable list row for sending a sugar to a user and keeps its checked flag in step
 * with events. The constructor values form one ItemSugarUserModel, scan writes SetFlag mutations
 * into its checked field, and transformMutation adds SetFlag(false) mutations, made from event-bus
 * events, to the incoming stream.
 */
package com.ixbeno.items.common

import com.adgvcxz.IMutation
import com.adgvcxz.recyclerviewmodel.RecyclerItemViewModel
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
    selected: Boolean
): RecyclerItemViewModel<ItemSugarUserModel>() {

    /**
     * Ignores the event it gets and always yields SetFlag(false), so every event routed through it
     * unchecks the row.
     */
    private object DisableMapper: Function<Any, SetFlag> {
        override fun apply(t: Any): SetFlag {
            return SetFlag(false)
        }
    }

    override val initModel: ItemSugarUserModel get() {
        return itemModel
    }

    /**
     * Sets checked on the model it receives and returns that same instance, not the value from
     * super.scan.
     */
    override fun scan(model: ItemSugarUserModel, mutation: IMutation): ItemSugarUserModel {
        if(mutation is SetFlag){
            model.checked = mutation.flag
        }
        super.scan(model, mutation)
        return model
    }

    // Turns the item off when this sugar was sent to this user or when a disable event arrives
    override fun transformMutation(mutation: Observable<IMutation>): Observable<IMutation> {
        return Observable.merge(
            Observable
                .merge(
                    EventBus
                        .toObservable(SendSugarSuccessEvent::class.java)
                        .filter(Predicate {
                            // Lets a send event through only when its sugar has is_datum_sugar
                            // equal to "1" and both its sugar_id and userId match the current
                            // model, which is read when the event arrives.
                            it.sugar.is_datum_sugar == "1" &&
                                    it.sugar.sugar_id == currentModel().sugar.sugar_id &&
                                    it.userId == currentModel().userId
                        }),
                    EventBus.observe(SugarDisableEvent::class.java)
                )
                .map(DisableMapper),
            mutation
        )
    }

    private val itemModel = ItemSugarUserModel(
        userId = userId,
        username = username,
        sugar = sugar,
        isVip = isMale,
        checked = selected
    )
}
