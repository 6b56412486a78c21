/*
 * Builds a task row model from a Task response and marks it complete when a TaskCompleted event
 * with its id arrives on the event bus. Text flags equal to "1" become true and anything else
 * false.
 */
package com.ixbeno.items.coin

import com.adgvcxz.IMutation
import com.adgvcxz.recyclerviewmodel.RecyclerItemViewModel
import com.torririx.base.util.extensions.EventBus
import com.ixbeno.content.response.Task
import com.ixbeno.utils.TaskCompleted
import io.reactivex.Observable

class ItemFreeCoinViewModel(model: Task) : RecyclerItemViewModel<ItemFreeCoinModel>() {

    private val item: ItemFreeCoinModel

    init {
        item = ItemFreeCoinModel(
            model.task_id,
            model.task_subject,
            model.task_summary,
            "+" + model.can_get_coins_num,
            model.task_type,
            (model.login_consecutive_days.toIntOrNull() ?: 0),
            model.is_completed == "1",
            model.need_enter_detail == "1"
        )

    }

    override fun transformMutation(mutation: Observable<IMutation>): Observable<IMutation> {
        super.transformMutation(mutation)
        // Every row receives every TaskCompleted event from the bus; scan keeps only the one whose
        // id matches.
        return Observable.merge(mutation, EventBus.observe(TaskCompleted::class.java))
    }

    override fun scan(model: ItemFreeCoinModel, mutation: IMutation): ItemFreeCoinModel {
        when (mutation) {
            is TaskCompleted -> {
                if (model.id == mutation.id) {
                    // The model is changed in place, and the same instance is returned below.
                    model.complete = true
                }
            }
        }
        super.scan(model, mutation)
        return model
    }

    override val initModel: ItemFreeCoinModel get() = item


}
