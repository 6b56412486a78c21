/*
 * Shows the users who liked the current account as a paged list of simple user rows, built on
 * BaseRequestListFragment. The isVip field gates the list, because the layout manager reads it on
 * every scroll check. Non-VIP users get no pull-to-refresh, a list that won't scroll, and an
 * upgrade banner that opens the premium dialog. BlockUserEvent drops rows and VipUnlockedEvent
 * lifts the gate; both subscriptions go into disposables.
 */
package com.ixbeno.ui.message.like

import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.adgvcxz.IModel
import com.adgvcxz.addTo
import com.adgvcxz.recyclerviewmodel.RemoveData
import com.adgvcxz.recyclerviewmodel.LoadingItemViewModel
import com.adgvcxz.recyclerviewmodel.RecyclerItemViewModel
import com.torririx.base.util.extensions.bindValue
import com.torririx.base.util.extensions.bindViewModel
import com.torririx.base.util.extensions.getDimen
import com.torririx.base.util.extensions.observe
import com.torririx.base.util.extensions.toObservable
import com.sudy.les.R
import com.ixbeno.UserService
import com.ixbeno.content.response.LikeMeUser
import com.ixbeno.items.common.ItemSimpleUserModel
import com.ixbeno.items.common.ItemSimpleUserView
import com.ixbeno.network.request.LikeMeListRequest
import com.ixbeno.ui.base.BaseRequestListFragment
import com.ixbeno.ui.base.BaseRequestListViewModel
import com.ixbeno.utils.BlockUserEvent
import com.ixbeno.utils.VipUnlockedEvent
import com.ixbeno.utils.UnreadManager
import com.ixbeno.utils.ex.showPremiumDialog
import io.reactivex.Observable
import kotlinx.android.synthetic.main.fragment_likeme.*

class LikeMeFragment : BaseRequestListFragment<LikeMeUser>() {

    // Starts true, so canScrollVertically allows scrolling until initView reads the real VIP state
    // from UserService.
    private var isVip = true

    override val layoutId: Int get() {
        return R.layout.fragment_likeme
    }

    override fun initView(layout: View) {
        super.initView(layout)

        // Only VIP users get pull-to-refresh.
        refreshLayout?.isEnabled = UserService.instance.isVip()

        upgradeLayout.visibility = View.GONE
        ac_visitor_upgrade.setOnClickListener {
            requireActivity().showPremiumDialog()
        }

        isVip = UserService.instance.isVip()

        // Show the upgrade banner only to non-VIP users once more than one item is loaded
        viewModelHolder.bindViewModel(disposables) {
            // The count excludes the loading placeholder row. Two user rows plus a loading row
            // give 2, so a non-VIP user sees the banner; a single user row gives 1 and keeps it
            // hidden.
            bindValue({
                (viewModelHolder.viewModel as BaseRequestListViewModel<*, *>).section.items.filter { section ->
                    section !is LoadingItemViewModel
                }.size
            }, {
                // VIP state is read from UserService each time the count changes, not from the
                // isVip field.
                upgradeLayout.visibility =
                        if (UserService.instance.isVip()) View.GONE else if (it <= 1) View.GONE else View.VISIBLE
            })
        }

        // Remove the items of a blocked user from the list
        BlockUserEvent::class.java.observe().subscribe {
            var mutation = (viewModelHolder.viewModel as BaseRequestListViewModel<*, *>).mutationSubject
            // Collects the position of every row whose current model is an ItemSimpleUserModel for
            // the blocked user. With rows [A, B, C, B] and B blocked, this gives [1, 3], so all of
            // B's rows go in one RemoveData.
            var list = (viewModelHolder.viewModel as BaseRequestListViewModel<*, *>).section.items.map { viewModel -> viewModel.currentModel() }.mapIndexed { index, itemData ->
                Pair(index, itemData is ItemSimpleUserModel && itemData.userId == it.user)
            }.filter { pair ->
                pair.second
            }.map { pair ->
                pair.first
            }

            mutation.onNext(RemoveData(list))
        }.addTo(disposables)

        // VipUnlockedEvent unlocks scrolling and hides the banner for the rest of this view's life.
        VipUnlockedEvent::class.java.observe().subscribe {
            // canScrollVertically reads this field on every call, so the existing layout manager
            // starts scrolling without being recreated.
            isVip = true
            upgradeLayout.visibility = View.GONE
        }.addTo(disposables)

        // Consumes clicks on the upgrade banner
        upgradeLayout.setOnClickListener(EmptyClickListener)
    }

    override fun createLayoutManager(): LinearLayoutManager {
        return object : LinearLayoutManager(requireContext(), RecyclerView.VERTICAL, false) {
            override fun canScrollVertically(): Boolean {
                return isVip
            }
        }
    }

    override val itemDecorations: Map<Int, Int> get() {
        // Rows of item_simple_user get a spacing of half of getDimen(1), truncated by toInt.
        return mapOf(Pair(R.layout.item_simple_user, getDimen(1).div(2).toInt()))
    }

    override fun createRequest(): LikeMeListRequest {
        // The request reports the like total through countCallback, which writes it into the
        // unreadNum label.
        return LikeMeListRequest(countCallback = {
            unreadNum.text = getString(R.string.number_baby_liked_you, it)
        })
    }

    override fun getEmptyImageRes(): Int {
        return R.mipmap.ic_visitor_no_data
    }

    override fun loadPage(position: Int, model: LikeMeUser): Observable<RecyclerItemViewModel<out IModel>> {
        // Runs on every loadPage call, before the row view model is built.
        UnreadManager.clearLikeCount()
        return model.viewModel().toObservable()
    }

    override fun createItemBinder(viewModel: RecyclerItemViewModel<out IModel>): ItemSimpleUserView {
        // Ignores its argument; every row gets a new ItemSimpleUserView.
        return ItemSimpleUserView()
    }

    // Setting any click listener makes the banner clickable, so taps on it are handled there and
    // do nothing.
    private object EmptyClickListener : View.OnClickListener {
        override fun onClick(v: View?) {
        }
    }
}
