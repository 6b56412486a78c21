package com.ixbeno.items.find.push

import com.torririx.base.util.extensions.ModelScope
import com.torririx.base.util.extensions.bindModel
import io.reactivex.disposables.CompositeDisposable

/**
 * What ItemUserPushView binds: a push row's view model, with the row's current model as [model]
 * (the name the binder reads it by).
 */
class ItemUserPushRow(private val viewModel: ItemUserPushViewModel) {
    val model: ItemUserPushModel get() = viewModel.currentModel()

    fun bindModel(disposables: CompositeDisposable, init: ModelScope<ItemUserPushModel>.(ModelScope<ItemUserPushModel>) -> Unit) =
            viewModel.bindModel(disposables, init)

    fun bindClicks(disposables: CompositeDisposable, init: ModelScope<ItemUserPushModel>.(ModelScope<ItemUserPushModel>) -> Unit) =
            viewModel.bindModel(disposables, init)
}
