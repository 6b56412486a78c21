/*
 * Lists venues near the device's location from a VenueSearchRequest and lets the user pick one or
 * clear the choice. The toolbar SearchView writes its query into that request and pushes Refresh
 * into the list model, which reloads from it. createItem puts a location header ahead of the first
 * venue, and createItemBinder picks the matching row view by view-model type. A click on a venue
 * or on the header posts LBSSelected on the EventBus and closes the screen.
 */
package com.ixbeno.ui.common

import android.app.SearchManager
import android.content.Context
import android.os.Handler
import android.view.Menu
import android.view.MenuItem
import android.widget.EditText
import android.widget.ImageView
import androidx.appcompat.widget.SearchView
import com.adgvcxz.IModel
import com.adgvcxz.disposableBy
import com.adgvcxz.recyclerviewmodel.IView
import com.adgvcxz.recyclerviewmodel.RecyclerAdapter
import com.adgvcxz.recyclerviewmodel.RecyclerItemViewModel
import com.adgvcxz.recyclerviewmodel.Refresh
import com.adgvcxz.recyclerviewmodel.itemClicks
import com.torririx.base.util.extensions.EventBus
import com.torririx.base.util.extensions.ResourceUtils
import com.torririx.base.util.extensions.toObservable
import com.sudy.les.R
import com.ixbeno.content.response.Venue
import com.ixbeno.items.common.ItemLBSView
import com.ixbeno.items.common.ItemLBSViewModel
import com.ixbeno.items.common.ItemLbsLocationHeaderView
import com.ixbeno.items.common.LbsLocationHeaderViewModel
import com.ixbeno.network.base.ListLoader
import com.ixbeno.network.request.moments.VenueSearchRequest
import com.ixbeno.ui.base.BaseRequestListActivity
import com.ixbeno.utils.LBSSelected
import com.ixbeno.utils.SetSelected
import com.ixbeno.utils.ex.hideKeyboard
import com.ixbeno.utils.LocationHelper
import io.reactivex.Observable

class LBSChooseActivity : BaseRequestListActivity<Venue>() {

    override val layoutId: Int
        get() = R.layout.ac_lbs_choose

    override fun onCreateOptionsMenu(menu: Menu?): Boolean {
        menuInflater.inflate(R.menu.ac_lbs_choose, menu)
        val searchItem = menu?.findItem(R.id.action_search)
        // 获取SearchView对象；
        var view: SearchView? = null
        val searchManager = getSystemService(Context.SEARCH_SERVICE) as SearchManager
        if (searchItem != null) {
            view = searchItem.actionView as SearchView
            view.setOnCloseListener { false }
            // Both callbacks cast model.request to VenueSearchRequest, which holds because
            // createDataSource builds that type; returning false leaves the SearchView to its
            // default handling.
            view.setOnQueryTextListener(object : SearchView.OnQueryTextListener {
                override fun onQueryTextChange(newText: String?): Boolean {
                    // Only clearing the field triggers a reload, with an empty search, which
                    // brings back the list the first load showed; typing alone sends nothing.
                    if ((newText ?: "").isEmpty()) {
                        (model.request as VenueSearchRequest).let { it.search = "" }
                        model.action.onNext(Refresh)
                    }
                    return false
                }

                override fun onQueryTextSubmit(query: String?): Boolean {
                    hideKeyboard()
                    (model.request as VenueSearchRequest).let { it.search = query ?: "" }
                    model.action.onNext(Refresh)
                    return false
                }

            })
            // Recolors the SearchView's own text field and its search and close icons with app
            // colors.
            view.findViewById<EditText>(R.id.search_src_text).let {
                it.setHintTextColor(ResourceUtils.getColor(R.color.c5))
                it.setTextColor(ResourceUtils.getColor(R.color.c4))
            }
            view.findViewById<ImageView>(R.id.search_button).setColorFilter(ResourceUtils.getColor(R.color.c7))
            view.findViewById<ImageView>(R.id.search_close_btn).setColorFilter(ResourceUtils.getColor(R.color.c7))
        }
        // 配置搜索信息；
        view?.setSearchableInfo(searchManager.getSearchableInfo(componentName));
        return super.onCreateOptionsMenu(menu)
    }
    override fun createDataSource(): ListLoader<Venue> {
        // The first load uses the current latitude and longitude and an empty search string.
        return VenueSearchRequest(
                LocationHelper.latitude.toDouble(),
                LocationHelper.longitude.toDouble(),
                ""
        )
    }

    override fun createItem(position: Int, model: Venue): Observable<RecyclerItemViewModel<out IModel>> {
        // Two items are emitted for the venue at position 0, header first, so the header becomes
        // row 0 and venue n lands at row n+1; an empty result produces no header at all.
        return if (position == 0) Observable.concat(LbsLocationHeaderViewModel().toObservable(), ItemLBSViewModel(model).toObservable())
        else ItemLBSViewModel(model).toObservable()
    }

    override fun createItemBinder(viewModel: RecyclerItemViewModel<out IModel>): IView<*, *> {
        return if (viewModel is LbsLocationHeaderViewModel) ItemLbsLocationHeaderView() else ItemLBSView()
    }

    override fun onAdapterReady(adapter: RecyclerAdapter) {
        super.onAdapterReady(adapter)

        adapter.itemClicks()
                .map { items.get(it) }
                .ofType(ItemLBSViewModel::class.java)
                .take(1)
                .subscribe {
                    it.events.onNext(SetSelected(true))
                    EventBus += LBSSelected(it.venue.name)
                    // Closing waits 500 ms so the row shows its selected state first.
                    Handler().postDelayed({ finish() }, 500)
                }
                .disposableBy(disposables)

        // The header row sits at position 0 and clears the chosen place
        adapter.itemClicks()
                .filter { it == 0 }
                .take(1)
                .subscribe {
                    // An empty name stands for no place, and this path closes at once, unlike the
                    // delayed close after a venue click.
                    EventBus += LBSSelected("")
                    finish()
                }.disposableBy(disposables)
    }
}
