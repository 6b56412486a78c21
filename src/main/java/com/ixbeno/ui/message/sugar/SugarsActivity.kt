/*
 * Shows sugars in two pager tabs, each a SugarListFragment whose "type" argument picks received or
 * sent. The fragment chooses its list request by type. Each loadPage call for page 0 sends
 * UpdateSugarUnread with that model's id and the tab's type.
 */
package com.ixbeno.ui.message.sugar

import android.os.Bundle
import android.view.View
import android.widget.TextView
import androidx.fragment.app.FragmentPagerAdapter
import androidx.viewpager.widget.ViewPager
import com.adgvcxz.IModel
import com.adgvcxz.recyclerviewmodel.IView
import com.adgvcxz.recyclerviewmodel.RecyclerItemViewModel
import com.google.android.material.tabs.TabLayout
import com.ixbeno.content.request.UpdateSugarUnread
import com.ixbeno.content.response.SugarModel
import com.ixbeno.items.sugar.ItemSugarView
import com.ixbeno.network.base.BaseListRequest
import com.ixbeno.network.request.ReceivedSugarsRequest
import com.ixbeno.network.request.SentSugarsRequest
import com.ixbeno.ui.base.EmptyActivity
import com.ixbeno.ui.base.BaseRequestListFragment
import com.sudy.les.R
import com.torririx.base.util.extensions.catchError
import com.torririx.base.util.extensions.toObservable
import io.reactivex.Observable

/**
 * The sugars (gifts) received and sent, one tab each (layout ac_sugars, as LikeActivity); opening a
 * tab marks its sugars read.
 */
class SugarsActivity : EmptyActivity() {

    override val layoutId: Int = R.layout.ac_sugars

    override fun initView(savedInstanceState: Bundle?) {
        super.initView(savedInstanceState)
        supportActionBar?.setTitle(R.string.sugars)
        // The two fragments are created once, and getItem hands back these same instances; their
        // order must match titles.
        val tabs = listOf(SugarListFragment.received(), SugarListFragment.sent())
        val titles = listOf("Received", "Sent")
        findViewById<ViewPager>(R.id.viewPager).adapter = object : FragmentPagerAdapter(supportFragmentManager) {
            override fun getCount() = tabs.size
            override fun getItem(position: Int) = tabs[position]
            override fun getPageTitle(position: Int) = titles[position]
        }
        findViewById<TabLayout>(R.id.tabs).setupWithViewPager(findViewById<ViewPager>(R.id.viewPager))
        // Hides the upgrade view that this layout carries.
        findViewById<TextView>(R.id.upgrade).visibility = View.GONE
    }

    class SugarListFragment : BaseRequestListFragment<SugarModel>() {
        /**
         * A missing argument falls back to RECRIVED, so a fragment built without of() lists
         * received sugars.
         */
        private val type get() = arguments?.getString("type") ?: UpdateSugarUnread.RECRIVED

        override fun createRequest(): BaseListRequest<SugarModel> =
            if (type == UpdateSugarUnread.SENT) SentSugarsRequest() else ReceivedSugarsRequest()

        override fun loadPage(page: Int, model: SugarModel): Observable<out RecyclerItemViewModel<*>> {
            // Sent for every model loaded on page 0, once per model; the subscription joins the
            // fragment's disposables.
            if (page == 0) UpdateSugarUnread(model.sent_sugar_id, type).request().catchError().subscribe().let { disposables.add(it) }
            // Each model becomes one row through toViewModel.
            return model.toViewModel().toObservable()
        }

        override fun createItemBinder(item: RecyclerItemViewModel<out IModel>): IView<*, *> = ItemSugarView()

        companion object {
            fun received() = of(UpdateSugarUnread.RECRIVED)
            fun sent() = of(UpdateSugarUnread.SENT)
            // Keeps the type in arguments rather than a field, so it is restored when the
            // framework re-creates the fragment.
            private fun of(type: String) = SugarListFragment().apply { arguments = Bundle().apply { putString("type", type) } }
        }
    }
}
