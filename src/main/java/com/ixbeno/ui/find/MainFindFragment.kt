/*
 * Hosts the find screen: a ViewPager of five child fragments plus a TabLayout whose tabs use
 * custom text views. These views grow from 15sp to 22sp and change colour as pages scroll.
 * initBindLayout runs a filter-location fetch gated by a preference flag and caches the result;
 * initLayout wires up the adapter, the tabs and the filter button. On the first two pages the
 * button opens FindFilterActivity and shows the filter icon. On later pages it jumps back to page
 * 0 and shows the back icon.
 */
package com.ixbeno.ui.find

import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentPagerAdapter
import androidx.viewpager.widget.ViewPager
import com.adgvcxz.AFViewModel
import com.adgvcxz.addTo
import com.adgvcxz.IModel
import com.google.android.material.tabs.TabLayout
import com.torririx.base.BaseFragment
import com.torririx.base.util.extensions.ResourceUtils
import com.sudy.les.R
import com.ixbeno.UserService
import com.ixbeno.ViewIds
import com.ixbeno.content.request.GetFilterLocation
import com.ixbeno.content.response.FilterLocation
import com.ixbeno.ui.find.hotuser.HotUserFragment
import com.ixbeno.ui.find.ranking.RankingFragment
import io.reactivex.functions.Consumer
import org.jetbrains.anko.startActivity
import kotlin.math.ceil

class MainFindFragment : BaseFragment<FindViewModel, FindState>() {
    override val layoutId: Int = R.layout.fragment_find_main

    override val viewModel: FindViewModel = FindViewModel()

    /**
     * Order matters: indexes 0 and 1 are the pages where the filter button opens the filter
     * screen, and each position lines up with an entry in the tab title array.
     */
    private val fragments: List<BaseFragment<out AFViewModel<out IModel>, out IModel>> = listOf(
            HotUserFragment(),
            FindUserListFragment(),
            VerifyUsersTabFragment(),
            PremiumUsersTabFragment(),
            RankingFragment()//排行榜
    )

    override fun View.initBindLayout() {
        val userCache = UserService.getUserCache()
        // A user's first visit sets the flag to 1: the filter location is fetched, and the filter
        // screen prefills from it once and sets the flag to 2. Any other value skips the fetch.
        if (userCache != null && !userCache.prefs().contains("GetLocation")) userCache.edit().putInt("GetLocation", 1).apply()
        // A null user cache gives null here, so the fetch is skipped.
        val getLocation = userCache?.getInt("GetLocation", 2)
        if (getLocation != null && getLocation == 1) {
            // Adding the subscription to disposables ends the request together with the fragment.
            val filterLocationRequest = GetFilterLocation().request().subscribe(FilterLocationConsumer)
            filterLocationRequest.addTo(disposables)
        }
    }

    private object FilterLocationConsumer: Consumer<FilterLocation> {
        override fun accept(location: FilterLocation) {
            // Only stores the fetched location in the request's cache; the preference flag is left
            // unchanged here.
            GetFilterLocation().cache.write(location)
        }
    }

    override fun View.initLayout() {
        findViewById<ViewPager>(ViewIds.viewPager)
                .adapter = FindPagerAdapter()
        // A limit of 4 with five pages keeps every page alive once it has been created.
        findViewById<ViewPager>(ViewIds.viewPager)
                .offscreenPageLimit = 4
        // Creates one tab per adapter page. setupTabs must run after this, because it reads those
        // tabs by index.
        findViewById<TabLayout>(ViewIds.tabLayout)
                .setupWithViewPager(findViewById<ViewPager>(ViewIds.viewPager))

        setupTabs(findViewById(ViewIds.tabLayout), findViewById(ViewIds.viewPager))

        findViewById<ImageView>(ViewIds.filter).setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                // Follows the same page rule as the icon swap in onPageSelected, so the icon
                // always matches what a tap does.
                if (findViewById<ViewPager>(ViewIds.viewPager).currentItem < 2) {
                    activity?.startActivity<FindFilterActivity>()
                } else {
                    findViewById<ViewPager>(ViewIds.viewPager).setCurrentItem(0, true)
                }
            }
        })
    }

    private fun setupTabs(tabLayout: TabLayout, pager: ViewPager) {
        // Titles come from this array rather than from the adapter, which defines no page titles.
        // If no tab exists for an index, that title goes unused.
        val tabs = ResourceUtils.getStringArray(R.array.new_sudy_tabs)
        tabs.indices.forEach {
            val tab = tabLayout.getTabAt(it)
            val tabTextView = TextView(activity)
            tabTextView.layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT)
            tabTextView.gravity = Gravity.CENTER_HORIZONTAL or Gravity.BOTTOM
            // Tab 0 starts with the selected look (22sp, colour c4) to match the pager's first
            // page.
            if (it == 0) {
                tabTextView.textSize = 22f
                tabTextView.setTextColor(ResourceUtils.getColor(R.color.c4))
            } else {
                tabTextView.textSize = 15f
                tabTextView.setTextColor(ResourceUtils.getColor(R.color.c5))
            }
            tabTextView.text = tabs[it]
            tabTextView.setPadding(ResourceUtils.dp(8).toInt(), 0, ResourceUtils.dp(8).toInt(), ResourceUtils.dp(10).toInt())
            tab?.customView = tabTextView

        }
        val pageChangeListener = object : ViewPager.OnPageChangeListener {
            override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
                // Worked example: position 1 with offset 0.25 gives offsetPosition 1.25, so
                // currentIndex is 1 and nextIndex is 2. t1 becomes 15 + 0.75*7 = 20.25sp and t2
                // becomes 15 + 0.25*7 = 16.75sp, so sizes move linearly between 15 and 22.
                if (positionOffset != 0f) {
                    // grow the tab being scrolled to and shrink the one being left
                    val offsetPosition = position + positionOffset
                    val nextIndex = ceil(offsetPosition.toDouble()).toInt()
                    val currentIndex = offsetPosition.toInt()
                    val t1 = tabLayout.getTabAt(currentIndex)?.customView as TextView
                    val t2 = tabLayout.getTabAt(nextIndex)?.customView as TextView
                    t1.textSize = 15f + (1 - positionOffset) * 7f
                    t2.textSize = 15 + positionOffset * 7f
                    (0..4).forEach { i ->
                        val tab = tabLayout.getTabAt(i)?.customView as TextView?
                        tab?.let {
                            // Every tab in 0..4 outside the pair being scrolled between is reset
                            // to 15sp and colour c5. Indexes where getTabAt finds nothing are
                            // skipped.
                            if (currentIndex != i && nextIndex != i) {
                                tab.textSize = 15f
                                tab.setTextColor(ResourceUtils.getColor(R.color.c5))
                            }
                        }
                    }
                } else {
                    (0..4).forEach { index ->
                        val tab = tabLayout.getTabAt(index)?.customView as TextView?
                        tab?.let {
                            // Offset 0 means the page has settled, so only the tab at position
                            // gets 22sp and colour c4.
                            if (position == index) {
                                tab.textSize = 22f
                                tab.setTextColor(ResourceUtils.getColor(R.color.c4))
                            } else {
                                tab.textSize = 15f
                                tab.setTextColor(ResourceUtils.getColor(R.color.c5))
                            }
                        }
                    }
                }
                // The mode is set back to scrollable on every scroll callback and again on each
                // selection.
                tabLayout.tabMode = TabLayout.MODE_SCROLLABLE
            }

            override fun onPageScrollStateChanged(state: Int) {

            }

            override fun onPageSelected(position: Int) {
                // The icon mirrors the click handler: the filter icon on pages 0 and 1, the back
                // icon elsewhere.
                if (position < 2) {
                    requireView().findViewById<ImageView>(ViewIds.filter).setImageResource(R.mipmap.ic_sudy_filter)
                } else {
                    requireView().findViewById<ImageView>(ViewIds.filter).setImageResource(R.mipmap.ic_sudy_filter_back)
                }
                tabLayout.tabMode = TabLayout.MODE_SCROLLABLE
            }
        }
        pager.addOnPageChangeListener(pageChangeListener)
    }

    /**
     * Serves the fixed fragment instances built with this fragment through its child fragment
     * manager, with the count taken from the list size.
     */
    inner class FindPagerAdapter : FragmentPagerAdapter(childFragmentManager) {

        override fun getCount(): Int = fragments.size

        override fun getItem(position: Int): Fragment = fragments[position]

    }
}
