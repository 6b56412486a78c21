/*
 * Lists LikeMeUser entries from LikeListRequest as simple user rows through
 * BaseRequestListFragment. It has none of LikeMeFragment's VIP gating, upgrade banner, unread
 * clearing or like counter. Its only extra behaviour is dropping the rows of a user named by a
 * BlockUserEvent. That subscription is made after the base bindings and is disposed with
 * disposables.
 */
package com.ixbeno.ui.message.like

import android.view.View
import com.adgvcxz.IModel
import com.adgvcxz.addTo
import com.adgvcxz.recyclerviewmodel.RemoveData
import com.adgvcxz.recyclerviewmodel.RecyclerItemViewModel
import com.torririx.base.util.extensions.getDimen
import com.torririx.base.util.extensions.observe
import com.torririx.base.util.extensions.toObservable
import com.sudy.les.R
import com.ixbeno.content.response.LikeMeUser
import com.ixbeno.items.common.ItemSimpleUserModel
import com.ixbeno.items.common.ItemSimpleUserView
import com.ixbeno.network.request.LikeListRequest
import com.ixbeno.ui.base.BaseRequestListFragment
import com.ixbeno.ui.base.BaseRequestListViewModel
import com.ixbeno.utils.BlockUserEvent
import io.reactivex.Observable

class LikeMeListFragment : BaseRequestListFragment<LikeMeUser>() {

    override fun initBinding(layout: View) {
        super.initBinding(layout)

        // Remove the items of a blocked user from the list
        BlockUserEvent::class.java.observe().subscribe {
            var mutation = (viewModelHolder.viewModel as BaseRequestListViewModel<*, *>).mutationSubject
            // Indices are gathered in list order from each row's current model. If no row matches,
            // the index list is empty but is still sent as a RemoveData.
            var list = (viewModelHolder.viewModel as BaseRequestListViewModel<*, *>).section.items.map { viewModel -> viewModel.currentModel() }.mapIndexed { index, itemData ->
                Pair(index, itemData is ItemSimpleUserModel && itemData.userId == it.user)
            }.filter { pair ->
                pair.second
            }.map { pair ->
                pair.first
            }

            mutation.onNext(RemoveData(list))
        }.addTo(disposables)

    }

    override val itemDecorations: Map<Int, Int> get() {
        // Same spacing as LikeMeFragment: half of getDimen(1), truncated to Int.
        return mapOf(Pair(R.layout.item_simple_user, getDimen(1).div(2).toInt()))
    }

    override fun createRequest(): LikeListRequest {
        return LikeListRequest()
    }

    override fun getEmptyImageRes(): Int {
        return R.mipmap.ic_visitor_no_data
    }

    override fun loadPage(position: Int, model: LikeMeUser): Observable<RecyclerItemViewModel<out IModel>> {
        // Unlike LikeMeFragment, loading a row leaves the unread like count as it is.
        return model.viewModel().toObservable()
    }

    override fun createItemBinder(viewModel: RecyclerItemViewModel<out IModel>): ItemSimpleUserView {
        // Ignores its argument and gives each row a new ItemSimpleUserView.
        return ItemSimpleUserView()
    }
}
