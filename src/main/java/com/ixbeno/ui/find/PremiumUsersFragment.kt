/*
 * Shows a paged list of users loaded by PremiumUserRequest. The request gets the page's boolean
 * argument and a callback that opens an upgrade dialog. Each UserInfo becomes one
 * ItemUserViewModel row. While bound, the list removes rows for users named in BlockUser events
 * and re-enables pull-to-refresh on BecomeVip events, with both subscriptions held in disposables.
 */
package com.ixbeno.ui.find

import android.view.View
import androidx.core.os.bundleOf
import com.adgvcxz.ItemData
import com.adgvcxz.addTo
import com.adgvcxz.recyclerviewmodel.ItemBinder
import com.adgvcxz.recyclerviewmodel.RecyclerItem
import com.adgvcxz.recyclerviewmodel.RemoveItems
import com.afollestad.materialdialogs.MaterialDialog
import com.torririx.base.util.extensions.just
import com.torririx.base.util.extensions.toObservable
import com.sudy.les.R
import com.ixbeno.content.response.UserInfo
import com.ixbeno.items.find.ItemUserInfoView
import com.ixbeno.items.find.filter.NoDataFilterView
import com.ixbeno.items.find.filter.NoDataFilterViewModel
import com.ixbeno.items.find.ItemUserModel
import com.ixbeno.items.find.ItemUserViewModel
import com.ixbeno.network.base.ListLoader
import com.ixbeno.network.request.find.PremiumUserRequest
import com.ixbeno.ui.base.BaseRequestListFragment
import com.ixbeno.utils.BecomeVip
import com.ixbeno.utils.BlockUser
import com.ixbeno.utils.ex.startPurchase
import io.reactivex.Observable

class PremiumUsersFragment : BaseRequestListFragment<UserInfo>() {

    companion object {
        // The name the tab fragment creates the pages by.
        fun create(isPremium: Boolean) = newInstance(isPremium)

        /**
         * The flag is stored under the key "data", which createRequest reads back.
         */
        fun newInstance(isPremium: Boolean) = PremiumUsersFragment().apply {
            arguments = bundleOf(
                "data" to isPremium
            )
        }
    }

    override fun initBinding(layout: View) {
        super.initBinding(layout)
        // Pairs each row index with whether its content is an ItemUserModel for the blocked user,
        // then keeps the matching indices. For rows [user 5, user 7, user 5] and a block of user
        // 5, this sends RemoveItems([0, 2]), and rows of other types never match.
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
        val clickToGetPremium: () -> Unit = {
            MaterialDialog(requireContext()).show {
                title(R.string.unlock)
                message(R.string.upgrade_to_premium_to_check)
                // The purchase flow starts only from the positive button, and the negative button
                // only closes the dialog.
                positiveButton(R.string.upgrade) {
                    requireActivity().startPurchase()
                }
                negativeButton(R.string.cancel)
            }
        }
        // The flag defaults to true when the fragment has no arguments.
        return PremiumUserRequest(arguments?.getBoolean("data") ?: true, clickToGetPremium)
    }

    override fun loadPage(
        position: Int,
        model: UserInfo
    ): Observable<out RecyclerItem<out ItemData>> {
        return ItemUserViewModel(model).just()
    }

    override fun createItemBinder(viewModel: RecyclerItem<out ItemData>): ItemBinder<*, *> {
        // The footer row type gets its own view, and all other rows use ItemUserInfoView(1).
        return if (viewModel is NoDataFilterViewModel) NoDataFilterView() else ItemUserInfoView(1)
    }
}
