/*
 * Tracks whether a list screen's no-data, error and loading layouts are shown, holding the flags
 * in a BaseListModel. ShowNoDataLayout, ShowErrorLayout and ShowLoadingLayout bus events aimed at
 * recyclerViewModel become Set mutations. These are merged with the incoming mutation stream, and
 * scan writes each flag into the model. Subclasses supply recyclerViewModel, and viewModel and
 * value return it unchanged.
 */
package com.ixbeno.ui.base

import com.adgvcxz.IMutation
import com.adgvcxz.recyclerviewmodel.RecyclerViewModel
import com.torririx.base.BaseViewModel
import com.torririx.base.util.extensions.EventBus
import com.ixbeno.utils.ShowErrorLayout
import com.ixbeno.utils.ShowLoadingLayout
import com.ixbeno.utils.ShowNoDataLayout
import io.reactivex.Observable
import io.reactivex.functions.Predicate

abstract class BaseStateViewModel<out T : RecyclerViewModel> : BaseViewModel<BaseListModel>() {
    abstract val recyclerViewModel: T

    // The name some list screens use for recyclerViewModel.
    val viewModel: T get() = recyclerViewModel
    val value: T get() = recyclerViewModel

    /**
     * initModel returns this one instance every time, and scan changes the model it is given in
     * place and returns that same object.
     */
    private val initialModel = BaseListModel()

    override val initModel: BaseListModel
        get() = initialModel

    /**
     * Bus events match only when their flag is the same RecyclerViewModel instance as recyclerViewModel, not merely an
     * equal one.
     */
    override fun transformMutation(mutation: Observable<IMutation>): Observable<IMutation> {
        val mutationList = mutableListOf<Observable<out IMutation>>()
        mutationList.add(EventBus.observe(ShowNoDataLayout::class.java)
                .filter(Predicate { it.flag === recyclerViewModel })
                .map({ SetShowNoDataLayout(it.show) }))
        mutationList.add(EventBus.observe(ShowErrorLayout::class.java)
                .filter(Predicate { it.flag === recyclerViewModel })
                .map({ SetShowErrorLayout(it.show) }))
        mutationList.add(EventBus.observe(ShowLoadingLayout::class.java)
                .filter(Predicate { it.flag === recyclerViewModel })
                .map({ SetShowLoadingLayout(it.show) }))
        mutationList.add(mutation)
        // mergeArray passes the three bus streams and the given mutations through in arrival
        // order, so a flag can change at any point.
        return Observable.mergeArray(*mutationList.toTypedArray())
    }

    override fun scan(model: BaseListModel, mutation: IMutation): BaseListModel {
        // Other mutation types leave the flags unchanged and only reach super.scan.
        when (mutation) {
            is SetShowNoDataLayout -> model.showNoDataLayout = mutation.show
            is SetShowErrorLayout -> model.showErrorLayout = mutation.show
            is SetShowLoadingLayout -> model.showLoadingLayout = mutation.show
        }
        super.scan(model, mutation)
        return model
    }
}
