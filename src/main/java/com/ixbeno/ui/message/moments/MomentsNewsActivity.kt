/*
 * Lists comment and like news through the base list screen. createDataSource supplies
 * CommentPushRequest as the loader, and createItem wraps each CommentsPushInfo in a
 * CommentPushModel. createItemBinder gives every row an ItemMomentsNewsView, whatever the item.
 */
package com.ixbeno.ui.message.moments

import android.os.Bundle
import com.adgvcxz.IModel
import com.adgvcxz.recyclerviewmodel.IView
import com.adgvcxz.recyclerviewmodel.RecyclerItemViewModel
import com.ixbeno.content.response.CommentsPushInfo
import com.ixbeno.items.moments.CommentPushModel
import com.ixbeno.items.moments.ItemMomentsNewsView
import com.ixbeno.network.base.ListLoader
import com.ixbeno.network.request.moments.CommentPushRequest
import com.ixbeno.ui.base.BaseRequestListActivity
import com.sudy.les.R
import com.torririx.base.util.extensions.ResourceUtils
import io.reactivex.Observable

/** Moments news: the comments and likes on my moments (CommentPushRequest), one row each. */
class MomentsNewsActivity : BaseRequestListActivity<CommentsPushInfo>() {

    override fun createDataSource(): ListLoader<CommentsPushInfo> = CommentPushRequest()

    override fun createItem(position: Int, model: CommentsPushInfo): Observable<out RecyclerItemViewModel<out IModel>> =
            Observable.just(CommentPushModel(model))

    override fun createItemBinder(item: RecyclerItemViewModel<out IModel>): IView<*, *> = ItemMomentsNewsView()

    override fun initView(bundle: Bundle?) {
        super.initView(bundle)
        // Sets the title only when an action bar exists; it is skipped otherwise.
        supportActionBar?.title = ResourceUtils.getString(R.string.moments_news)
    }
}
