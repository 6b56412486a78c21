/*
 * Shows the list of users the current user has blocked, loaded through BlockUserListRequest, with
 * each BlockUser turned into its own item view model and drawn by ItemBlockUserView. It also
 * listens on the EventBus for UnBlockUsers events and removes the matching rows while the screen
 * is open. The overrides supply the base list activity with its data source, item factories, row
 * spacing and empty-state text and image.
 */
package com.ixbeno.ui.setting.block

import android.os.Bundle
import com.adgvcxz.addTo
import com.adgvcxz.recyclerviewmodel.RemoveData
import com.torririx.base.util.extensions.EventBus
import com.torririx.base.util.extensions.ResourceUtils
import com.torririx.base.util.extensions.toObservable
import com.sudy.les.R
import com.ixbeno.content.response.BlockUser
import com.ixbeno.items.block.ItemBlockUserView
import com.ixbeno.items.common.ItemSimpleUserModel
import com.ixbeno.network.base.ListLoader
import com.ixbeno.network.request.BlockUserListRequest
import com.ixbeno.ui.base.BaseRequestListActivity
import com.ixbeno.utils.UnBlockUsers

class BlockUserListActivity : BaseRequestListActivity<BlockUser>() {
    override fun initBinding() {
        super.initBinding()
        // 收到取消屏蔽事件后，把该用户对应条目的位置发给列表
        EventBus.observe(UnBlockUsers::class.java)
          .subscribe {
              // Each row's current model is checked, and only ItemSimpleUserModel rows whose
              // userId equals the event's user are kept, by position. For example, if rows 0 and 3
              // match, RemoveData gets [0, 3].
              viewModel.recyclerViewModel.action.onNext(
                RemoveData(viewModel.recyclerViewModel
                  .currentModel()
                  .items
                  .map { it.currentModel() }
                  .mapIndexed { index, recyclerItem -> index to (recyclerItem is ItemSimpleUserModel && recyclerItem.userId == it.user) }
                  .filter { it.second }.map { it.first })
              )
          }
          .addTo(disposables)
    }

    /**
     * Spacing for item_blocked_user rows is half a dp in pixels, cut to an Int; at 3 px per dp
     * this gives 1.
     */
    override val itemDecorations: Map<Int, Int>
        get() = mapOf(R.layout.item_blocked_user to (ResourceUtils.dpToPx(1) / 2).toInt())

    override fun createDataSource(): ListLoader<BlockUser> = BlockUserListRequest()

    override fun initView(savedInstanceState: Bundle?) {
        super.initView(savedInstanceState)
        supportActionBar?.setTitle(ResourceUtils.getString(R.string.blocked_users))
    }

    /**
     * The index is unused, because each BlockUser builds its own item view model.
     */
    override fun createItem(index: Int, model: BlockUser): io.reactivex.Observable<com.adgvcxz.recyclerviewmodel.RecyclerItemViewModel<out com.adgvcxz.IModel>> = model.viewModel().toObservable()

    /**
     * Every item is bound with ItemBlockUserView, whatever view model it carries.
     */
    override fun createItemBinder(viewModel: com.adgvcxz.recyclerviewmodel.RecyclerItemViewModel<out com.adgvcxz.IModel>): com.adgvcxz.recyclerviewmodel.IView<*, *> = ItemBlockUserView()

    override fun getNoDataTextId(): Int =
        R.string.blocked_users_can_t_send

    override fun getNoDataImageId(): Int =
        R.mipmap.ic_profile_block
}
