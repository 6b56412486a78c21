package com.ixbeno.items.find.feature

import com.adgvcxz.IModel as h_2
import com.adgvcxz.IMutation as i_2
import com.adgvcxz.recyclerviewmodel.IView as d_2
import com.torririx.base.util.extensions.toObservable
import com.ixbeno.content.response.FeatureUser
import com.ixbeno.items.base.BaseItemRecyclerViewModel
import com.ixbeno.network.base.ListLoader
import com.ixbeno.network.request.find.FeatureUserRequest
import com.ixbeno.ui.base.BaseRequestListViewModel
import io.reactivex.Observable

class FeatureListViewModel : BaseItemRecyclerViewModel<FeatureUser, h_2>() {

    /**
     * One shared instance, so the same placeholder object is returned on every call.
     */
    private val placeholder: h_2 = EmptyFeatureModel()

    private val listViewModel = object : BaseRequestListViewModel<ListLoader<FeatureUser>, FeatureUser>(FeatureUserRequest()) {
        override fun request(refresh: Boolean): Observable<i_2> {
            // Sets this outer view model's loaded flag from within the request chain.
            return super.request(refresh).doOnNext {
                this@FeatureListViewModel.loaded = true
            }
        }

        // Each FeatureUser becomes its own FeatureItemViewModel. The index is unused.
        override fun createItem(index: Int, model: FeatureUser): Observable<com.adgvcxz.recyclerviewmodel.RecyclerItemViewModel<out h_2>> {
            return FeatureItemViewModel(model).toObservable()
        }
    }

    override val initModel: h_2 get() {
        return placeholder
    }


    override fun getListViewModel(): BaseRequestListViewModel<ListLoader<FeatureUser>, FeatureUser> {
        return listViewModel
    }

    class EmptyFeatureModel : h_2

    override fun createItemBinder(item: com.adgvcxz.recyclerviewmodel.RecyclerItemViewModel<out h_2>): d_2<*, *> {

        // Every item, whatever its type, is bound with ItemFeatureView.
        return ItemFeatureView()
    }
}
