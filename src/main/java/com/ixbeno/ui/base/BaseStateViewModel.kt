package com.ixbeno.ui.base

import com.adgvcxz.IMutation
import com.adgvcxz.recyclerviewmodel.Target
import com.torririx.base.BaseViewModel
import com.torririx.base.util.extensions.EventBus
import com.ixbeno.utils.ShowErrorLayout
import com.ixbeno.utils.ShowLoadingLayout
import com.ixbeno.utils.ShowNoDataLayout
import io.reactivex.Observable
import io.reactivex.functions.Predicate

abstract class BaseStateViewModel<out T : Target> : BaseViewModel<BaseListModel>() {
    abstract val targetId: T

    /**
     * One instance serves as state; reduce mutates it rather than copying.
     */
    private val initialModel = BaseListModel()

    override val state: BaseListModel
        get() = initialModel

    /**
     * Bus events match only when their flag is the same Target instance as targetId, not merely an
     * equal one.
     */
    override fun transformMutation(mutation: Observable<IMutation>): Observable<IMutation> {
        val mutationList = mutableListOf<Observable<out IMutation>>()
        mutationList.add(EventBus.ofType(ShowNoDataLayout::class.java)
                .filter(Predicate { it.flag === targetId })
                .map({ SetShowNoDataLayout(it.show) }))
        mutationList.add(EventBus.ofType(ShowErrorLayout::class.java)
                .filter(Predicate { it.flag === targetId })
                .map({ SetShowErrorLayout(it.show) }))
        mutationList.add(EventBus.ofType(ShowLoadingLayout::class.java)
                .filter(Predicate { it.flag === targetId })
                .map({ SetShowLoadingLayout(it.show) }))
        mutationList.add(mutation)
        // Bus events and incoming mutations are interleaved in arrival order.
        return Observable.mergeArray(*mutationList.toTypedArray())
    }

    /**
     * Mutates the given model and returns that same instance.
     */
    override fun reduce(model: BaseListModel, mutation: IMutation): BaseListModel {
        when (mutation) {
            is SetShowNoDataLayout -> model.showNoDataLayout = mutation.show
            is SetShowErrorLayout -> model.showErrorLayout = mutation.show
            is SetShowLoadingLayout -> model.showLoadingLayout = mutation.show
        }
        super.reduce(model, mutation)
        return model
    }
}
