/*
 * Shows a paged list of users loaded by UserListRequest, passing it the page's boolean argument
 * and a callback that opens an UnlockFeatureDialog. Each UserInfo becomes one ItemUserViewModel
 * row. While bound, rows of users named in BlockUser events are removed and BecomeVip events
 * re-enable pull-to-refresh, with both subscriptions held in disposables.
 */
package com.ixbeno.ui.find

import android.view.View
import androidx.core.os.bundleOf
import com.adgvcxz.ItemData
import com.adgvcxz.addTo
import com.adgvcxz.recyclerviewmodel.ItemBinder
import com.adgvcxz.recyclerviewmodel.RecyclerItem
import com.adgvcxz.recyclerviewmodel.RemoveItems
import com.torririx.base.util.extensions.just
import com.torririx.base.util.extensions.toObservable
import com.ixbeno.content.response.UserInfo
import com.ixbeno.dialog.UnlockFeatureDialog
import com.ixbeno.items.find.ItemUserInfoView
import com.ixbeno.items.find.filter.NoDataFilterView
import com.ixbeno.items.find.filter.NoDataFilterViewModel
import com.ixbeno.items.find.ItemUserModel
import com.ixbeno.items.find.ItemUserViewModel
import com.ixbeno.network.base.ListLoader
import com.ixbeno.network.request.find.UserListRequest
import com.ixbeno.ui.base.BaseRequestListFragment
import com.ixbeno.utils.BecomeVip
import com.ixbeno.utils.BlockUser
import io.reactivex.Observable

class VerifyUsersFragment : BaseRequestListFragment<UserInfo>() {

    companion object {
        // The name the tab fragment creates the pages by.
        fun create(isVerified: Boolean) = newInstance(isVerified)

        /**
         * The flag goes under "data" and is read back in createRequest, which uses true when no
         * arguments are set.
         */
        fun newInstance(isVerified: Boolean) = VerifyUsersFragment().apply {
            arguments = bundleOf(
                "data" to isVerified
            )
        }
    }

    override fun initBinding(layout: View) {
        super.initBinding(layout)
        // Collects the indices of every row whose content is an ItemUserModel with the blocked
        // userId and removes them all in one RemoveItems action. If no row matches, the list is
        // empty.
        BlockUser::class.java.toObservable()
            .subscribe { event ->
                viewModelHolder.viewModel.action.onNext(RemoveItems(
                    viewModelHolder.viewModel.currentState.items.map { it.content }
                        .mapIndexed { position, itemData ->
                            position to if (itemData is ItemUserModel) itemData.userId == event.userId else false
                        }.filter { it.second }.map {
                            it.first
                        }
                ))
            }
            .addTo(disposables)

        BecomeVip::class.java.toObservable()
            .subscribe {
                refreshLayout?.isEnabled = true
            }.addTo(disposables)
    }


    override fun createRequest(): ListLoader<UserInfo> {
        // A new dialog is built on each invocation of the callback.
        val clickToGetPremium = {
            UnlockFeatureDialog(requireContext(), true).show()
        }
        return UserListRequest(arguments?.getBoolean("data") ?: true, clickToGetPremium)
    }

    override fun loadPage(
        position: Int,
        model: UserInfo
    ): Observable<out RecyclerItem<out ItemData>> {
        return ItemUserViewModel(model).just()
    }

    override fun createItemBinder(viewModel: RecyclerItem<out ItemData>): ItemBinder<*, *> {
        // Footer rows use NoDataFilterView, and every other row uses ItemUserInfoView(2).
        return if (viewModel is NoDataFilterViewModel) NoDataFilterView() else ItemUserInfoView(2)
    }
}
