/*
 * Models the received-sugar item on a profile. The model is seeded from the user's detail. Each
 * SendSugarSuccessEvent for the same user is forwarded to the list view model, then turned into a
 * count mutation and a flag mutation that are merged into the incoming mutation stream. scan
 * applies those two mutations to the model in place before handing it to the parent scan.
 */
package com.ixbeno.items.profile

import com.adgvcxz.IMutation
import com.torririx.base.util.extensions.EventBus
import com.torririx.base.util.extensions.toObservable
import com.ixbeno.content.response.UserDetail
import com.ixbeno.content.response.UserProfile
import com.ixbeno.utils.SendSugarSuccessEvent
import com.ixbeno.utils.SetFlag
import com.ixbeno.utils.SugarCountMutation
import io.reactivex.Observable
import com.adgvcxz.Mutation

class ItemProfileIncreaseSugarViewModel(user: UserProfile, detail: UserDetail) :
    ItemProfileSugarViewModel(detail) {
    override val initModel: ItemProfileSugarModel =
        ItemProfileSugarModel(
            userId = user.user_id, showIncrease = detail.sugar_increase_last_three_days == "1",
            count = detail.sugar_count.toIntOrNull() ?: 0
        )

    override fun transformMutation(mutation: Observable<Mutation>): Observable<Mutation> {
        // The model is changed in place by scan, so initModel is the current model.
        val model = initModel
        val _mutation = Observable.merge<Mutation>(
            mutation,
            EventBus.observe<SendSugarSuccessEvent>()
                .filter { it.userId == model.userId }
                .doOnNext {
                    // The list view model is told about the event before this item updates its own
                    // count.
                    getListViewModel().action.onNext(it)
                }
                .flatMap {
                    Observable.merge(
                        SugarCountMutation(model.count + (it.sugar.equal_to_datum_num.toIntOrNull() ?: 1)).toObservable(),
                        SetFlag(true).toObservable()
                    )
                }
        )
        super.transformMutation(_mutation)
        return _mutation
    }

    override fun loadSugars(detail: UserDetail): List<Pair<String, String>> {
        return detail.sugar_detail.map { Pair(it.sugar_id, it.sugar_num) }
    }

    /**
     * SetFlag always turns showIncrease on, whatever value it carries, and the parent scan then
     * sees the already-updated model.
     */
    override fun scan(model: ItemProfileSugarModel, mutation: IMutation): ItemProfileSugarModel {
        when (mutation) {
            is SugarCountMutation -> model.count = mutation.count
            is SetFlag -> model.showIncrease = true
        }
        super.scan(model, mutation)
        return model
    }

}

/** The new count a SugarCountMutation carries. */
private val SugarCountMutation.count: Int get() = value
