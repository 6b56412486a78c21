// Stand-in for the com.adgvcxz "recyclerviewmodel" library: list view models, their model and the
// list events/mutations. Written from the app's callers; only the members they use.
package com.adgvcxz.recyclerviewmodel

import com.adgvcxz.AFViewModel
import com.adgvcxz.IEvent
import com.adgvcxz.IModel
import com.adgvcxz.IMutation
import io.reactivex.Observable

/** The view model of one row. */
abstract class RecyclerItemViewModel<M : IModel> : AFViewModel<M>() {
    /** The name some screens read a row's current model by. */
    val content: M get() = currentModel()
    val data: M get() = currentModel()
    val itemData: M get() = currentModel()
}

/** The row shown at the end of a list that can load more; binding it asks for the next page. */
class LoadingItemViewModel : RecyclerItemViewModel<LoadingItemViewModel.Model>() {
    object Model : IModel

    override val initModel: Model = Model
}

/**
 * The rows of a list. With [hasLoadingItem] a [LoadingItemViewModel] follows the rows until a
 * [RemoveLoadingItem]; [isRefresh] is true while a [Refresh] runs.
 */
class RecyclerModel(
        values: List<RecyclerItemViewModel<out IModel>> = emptyList(),
        val hasLoadingItem: Boolean = false,
        val isAnim: Boolean = false
) : IModel {

    var items: List<RecyclerItemViewModel<out IModel>> =
            if (hasLoadingItem) values + LoadingItemViewModel() else values
        private set

    /** The name some lists read [items] by. */
    val model: List<RecyclerItemViewModel<out IModel>> get() = items

    var isRefresh: Boolean = false
        private set

    /** The name some screens call [items] by. */
    fun items() = items

    internal fun copy(items: List<RecyclerItemViewModel<out IModel>> = this.items, isRefresh: Boolean = this.isRefresh) =
            RecyclerModel(emptyList(), hasLoadingItem, isAnim).also {
                it.items = items
                it.isRefresh = isRefresh
            }
}

/** Sent to [RecyclerViewModel.action]: reload from the first page. */
object Refresh : IEvent

/** Sent by the adapter when the loading row is shown: load the next page. */
object LoadMore : IEvent

/** The list mutations; they can also be sent as events to [RecyclerViewModel.action]. */
class SetRefresh(val value: Boolean) : IEvent, IMutation

/** New rows from [RecyclerViewModel.request]: they replace the rows during a refresh, else they are appended. */
class UpdateData(val data: List<RecyclerItemViewModel<out IModel>>) : IEvent, IMutation

class SetData(val data: List<RecyclerItemViewModel<out IModel>>) : IEvent, IMutation {
    /** The name some callers read [data] by. */
    val items get() = data
}

class AppendData(val data: List<RecyclerItemViewModel<out IModel>>) : IEvent, IMutation

class RemoveData(val index: List<Int>) : IEvent, IMutation

/** No more pages: the loading row goes away (until the next refresh). */
object RemoveLoadingItem : IEvent, IMutation

/** Loading a page failed: the rows stay as they are. */
object LoadFailure : IEvent, IMutation

abstract class RecyclerViewModel : AFViewModel<RecyclerModel>() {

    @Volatile
    private var loadingMore = false

    /** The mutations that load a page: the first one when [refresh], else the next one. */
    open fun request(refresh: Boolean): Observable<IMutation> = Observable.empty()

    override fun mutate(event: IEvent): Observable<IMutation> = when (event) {
        Refresh -> Observable.concat(Observable.just(SetRefresh(true)), request(true), Observable.just(SetRefresh(false)))
        LoadMore -> if (loadingMore || currentModel().isRefresh) Observable.empty() else
            request(false).doOnSubscribe { loadingMore = true }.doFinally { loadingMore = false }
        is IMutation -> Observable.just(event)
        else -> Observable.empty()
    }

    override fun scan(model: RecyclerModel, mutation: IMutation): RecyclerModel {
        val loading = model.items.filterIsInstance<LoadingItemViewModel>()
        val rows = model.items.filter { it !is LoadingItemViewModel }
        val loadingItem = loading.firstOrNull() ?: LoadingItemViewModel()
        fun withLoading(rows: List<RecyclerItemViewModel<out IModel>>) = if (model.hasLoadingItem) rows + loadingItem else rows
        return when (mutation) {
            is SetRefresh -> model.copy(isRefresh = mutation.value)
            is UpdateData -> model.copy(items = if (model.isRefresh) withLoading(mutation.data) else rows + mutation.data + loading)
            is SetData -> model.copy(items = withLoading(mutation.data))
            is AppendData -> model.copy(items = rows + mutation.data + loading)
            is RemoveData -> model.copy(items = model.items.filterIndexed { index, _ -> index !in mutation.index })
            RemoveLoadingItem -> model.copy(items = rows)
            else -> model
        }
    }
}
