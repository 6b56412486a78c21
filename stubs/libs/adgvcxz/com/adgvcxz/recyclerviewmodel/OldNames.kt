// Stand-in for the com.adgvcxz "recyclerviewmodel" library: the other names the callers import its types by.
package com.adgvcxz.recyclerviewmodel


typealias RecyclerItem<M> = RecyclerItemViewModel<M>

typealias ItemViewBinder<M> = IDefaultView<M>

typealias ItemBinder<V, M> = IView<V, M>

typealias RecyclerItemView<V, M> = IView<V, M>

typealias ViewBinder<V, M> = IView<V, M>

typealias TypedItemViewBinder<V, M> = IView<V, M>

typealias ItemViewDelegate<V, M> = IView<V, M>

typealias RemoveItems = RemoveData

typealias RemoveItemsMutation = RemoveData

typealias IndexListMutation = RemoveData

typealias SetItems = SetData

typealias SetItemsMutation = SetData

typealias ItemsSection = SetData

typealias AppendItems = AppendData

typealias SetLoading = SetRefresh

typealias Target = RecyclerViewModel

typealias RecyclerSection = RecyclerModel
