/*
 * Shows the people who viewed the current user as a list built by BaseRequestListActivity, with
 * VisitorListRequest as the data source and ItemSimpleUserView binding each row. For users who are
 * not VIP it blocks vertical scrolling and pull-to-refresh, and its upgrade buttons open the
 * premium dialog. The private vip flag is read by the layout manager, set in initView and switched
 * to true by a BecomeVip event. A BlockUser event removes each row whose ItemSimpleUserModel has
 * the blocked user's id: rows for users 5, 7 and 5 with user 5 blocked give indices 0 and 2.
 */
package com.ixbeno.ui.message.visitor

import android.os.Bundle
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import com.adgvcxz.addTo
import com.adgvcxz.recyclerviewmodel.LoadingItemViewModel
import com.adgvcxz.recyclerviewmodel.IView
import com.adgvcxz.recyclerviewmodel.RecyclerItemViewModel
import com.adgvcxz.recyclerviewmodel.RemoveData
import com.torririx.base.util.extensions.EventBus
import com.torririx.base.util.extensions.ResourceUtils
import com.torririx.base.util.extensions.bindTo
import com.torririx.base.util.extensions.observeState
import com.torririx.base.util.extensions.toObservable
import com.sudy.les.R
import com.ixbeno.UserService
import com.ixbeno.content.response.VisitorUser
import com.ixbeno.items.common.ItemSimpleUserModel
import com.ixbeno.items.common.ItemSimpleUserView
import com.ixbeno.network.base.BaseListRequest
import com.ixbeno.network.request.VisitorListRequest
import com.ixbeno.ui.base.BaseRequestListActivity
import com.ixbeno.ui.base.BaseRequestListViewModel
import com.ixbeno.utils.BecomeVip
import com.ixbeno.utils.BlockUser
import com.ixbeno.utils.ex.showPremiumDialog
import kotlinx.android.synthetic.main.ac_visitor.*

class VisitorListActivity : BaseRequestListActivity<VisitorUser>() {
    override val layoutId = R.layout.ac_visitor

    override fun initBinding() {
        super.initBinding()
        // The count leaves out the loading row, so two visitors plus a loading row count as 2 and
        // show the banner to a non-VIP user, while a single visitor hides it.
        viewModel.bindTo(disposables) {
            // The upgrade banner is shown only to non-VIP users with more than one visitor
            observeState({
                (this@VisitorListActivity.viewModel.recyclerViewModel as BaseRequestListViewModel<*, *>).currentModel().items
                    .filter { it !is LoadingItemViewModel }.size
            }, { count ->
                upgradeLayout.visibility =
                    if (UserService.instance.isVip() || count <= 1) View.GONE else View.VISIBLE
            })
        }

        // Remove the rows of a user who has just been blocked
        EventBus.on(BlockUser::class.java).subscribe { blockUser ->
            (viewModel.recyclerViewModel as BaseRequestListViewModel<*, *>).action.onNext(
                RemoveData((viewModel.recyclerViewModel as BaseRequestListViewModel<*, *>).currentModel().items.map { it.currentModel() }
                    .map { it is ItemSimpleUserModel && it.userId == blockUser.user }
                    .withIndex()
                    .filter { it.value }
                    .map { it.index }))
        }.addTo(disposables)

        // Setting vip lets the list scroll, because canScrollVertically reads the flag on every
        // call.
        EventBus.on(BecomeVip::class.java).subscribe {
            vip = true
            upgradeLayout.visibility = View.GONE
        }.addTo(disposables)

    }

    // Rows using item_simple_user are spaced by half the value ResourceUtils.getDimen(1) returns,
    // truncated to an Int.
    override val itemDecorations: Map<Int, Int> get() =
        mapOf(R.layout.item_simple_user to (ResourceUtils.getDimen(1) / 2).toInt())

    override fun getLayoutManager(): LinearLayoutManager =
        object : LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false) {
            override fun canScrollVertically() = vip
        }
    // The request hands the visitor total to this callback, which writes it into unreadNum.
    override fun createDataSource(): BaseListRequest<VisitorUser> =
        VisitorListRequest { num ->
            unreadNum.text = getString(R.string.number_people_have_viewed_you, num.toInt())
        }

    override fun createItem(i: Int, model: VisitorUser) =
        model.viewModel().toObservable()

    // Every row gets an ItemSimpleUserView, whatever view model is passed.
    override fun createItemBinder(viewModel: RecyclerItemViewModel<out com.adgvcxz.IModel>): IView<*, *> = ItemSimpleUserView()

    // Starts as true and is replaced by the user's real VIP status in initView.
    private var vip = true

    override fun initView(savedInstanceState: Bundle?) {
        super.initView(savedInstanceState)
        supportActionBar?.title = ResourceUtils.getString(R.string.visitors)

        upgrade.visibility = if (UserService.instance.isVip()) View.GONE else View.VISIBLE
        // Users who are not VIP cannot pull to refresh the list.
        refreshLayout?.isEnabled = UserService.instance.isVip()
        vip = UserService.instance.isVip()

        upgrade.setOnClickListener {
            showPremiumDialog()
        }
        upgradeLayout.visibility = View.GONE
        (listOf(upgrade, ac_visitor_upgrade)).forEach {
            it.setOnClickListener {
                showPremiumDialog(2)
            }
        }
        // The empty listener makes the banner clickable, so taps on its background are consumed by
        // the banner itself.
        upgradeLayout.setOnClickListener { }
    }

    override fun getNoDataTextId() = R.string.the_one_who_visited_you_will_be_displayed_here
    override fun getNoDataImageId() = R.mipmap.ic_visitor_no_data

}
