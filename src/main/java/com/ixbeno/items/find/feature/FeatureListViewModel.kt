/*
 * Shows a request-driven list of featured users as one recycler item. A nested list view model
 * loads FeatureUser entries through FeatureUserRequest and wraps each one in a
 * FeatureItemViewModel. Every entry is drawn with a new ItemFeatureView. The outer item's own
 * model is a fixed empty placeholder, and loaded becomes true once any request emits.
 */
package com.ixbeno.items.find.feature

import com.adgvcxz.IModel
import com.adgvcxz.IMutation
import com.adgvcxz.recyclerviewmodel.IView
import com.torririx.base.util.extensions.toObservable
import com.ixbeno.content.response.FeatureUser
import com.ixbeno.items.base.BaseItemRecyclerViewModel
import com.ixbeno.network.base.ListLoader
import com.ixbeno.network.request.find.FeatureUserRequest
import com.ixbeno.ui.base.BaseRequestListViewModel
import io.reactivex.Observable

class FeatureListViewModel : BaseItemRecyclerViewModel<FeatureUser, IModel>() {

    /**
     * A single shared instance, so initModel returns the same object on every read.
     */
    private val placeholder: IModel = EmptyFeatureModel()

    private val listViewModel = object : BaseRequestListViewModel<ListLoader<FeatureUser>, FeatureUser>(FeatureUserRequest()) {
        override fun request(refresh: Boolean): Observable<IMutation> {
            // Every emission sets loaded, whether the request is a refresh or not, and nothing
            // here resets it to false.
            return super.request(refresh).doOnNext {
                this@FeatureListViewModel.loaded = true
            }
        }

        override fun createItem(index: Int, model: FeatureUser): Observable<com.adgvcxz.recyclerviewmodel.RecyclerItemViewModel<out IModel>> {
            return FeatureItemViewModel(model).toObservable()
        }
    }

    override val initModel: IModel get() {
        return placeholder
    }


    override fun getListViewModel(): BaseRequestListViewModel<ListLoader<FeatureUser>, FeatureUser> {
        return listViewModel
    }

    class EmptyFeatureModel : IModel

    override fun createItemBinder(item: com.adgvcxz.recyclerviewmodel.RecyclerItemViewModel<out IModel>): IView<*, *> {

        return ItemFeatureView()
    }
}
