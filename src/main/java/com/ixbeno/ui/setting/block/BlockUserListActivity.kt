package com.ixbeno.ui.setting.block

import android.os.Bundle
import com.adgvcxz.a
import com.adgvcxz.recyclerviewmodel.o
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
    override fun bindViewModel() {
        super.bindViewModel()
        // 收到取消屏蔽事件后，把该用户对应条目的位置发给列表
        EventBus.observe(UnBlockUsers::class.java)
          .d {
              // Collects the index of every item that is an ItemSimpleUserModel with the unblocked
              // user's id. The list is empty when nothing matches, and holds several indexes if
              // that user appears more than once.
              viewModel.model.a().onNext(
                o(viewModel.model
                  .c()
                  .d()
                  .map { it.c() }
                  .mapIndexed { index, recyclerItem -> index to (recyclerItem is ItemSimpleUserModel && recyclerItem.userId == it.user) }
                  .filter { it.second }.map { it.first })
              )
          }
          .a(disposables)
    }

    /**
     * Divider is half a dp, cut to whole pixels. At density 3 this is 3 / 2 = 1 px; at density 1
     * it is 0.
     */
    override val itemDecorations: Map<Int, Int>
        get() = mapOf(R.layout.item_blocked_user to (ResourceUtils.dpToPx(1) / 2).toInt())

    override fun createDataSource(): ListLoader<BlockUser> = BlockUserListRequest()

    override fun initViews(savedInstanceState: Bundle?) {
        super.initViews(savedInstanceState)
        supportActionBar?.a(ResourceUtils.getString(R.string.blocked_users))
    }

    override fun createItemObservable(index: Int, model: BlockUser): io.reactivex.h_2<com.adgvcxz.recyclerviewmodel.h_2<out com.adgvcxz.h_2>> = model.viewModel().toObservable()

    /**
     * Every row gets the same binder, whatever item model is passed in.
     */
    override fun createItemBinder(viewModel: com.adgvcxz.recyclerviewmodel.h_2<out com.adgvcxz.h_2>): com.adgvcxz.recyclerviewmodel.d_2<*, *> = ItemBlockUserView()

    override val noDataTextId: Int
        get() = R.string.blocked_users_can_t_send

    override val noDataImageId: Int
        get() = R.mipmap.ic_profile_block
}
