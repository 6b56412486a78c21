/*
 * Builds a three-tab ranking screen whose tab titles come from a string array. The pages are two
 * ranking lists (types "1" and "2") and a weekly list. A FragmentPagerAdapter on the child
 * fragment manager returns them by position. The tabs are linked to the pager after the adapter is
 * set, so they can read the page titles.
 */
package com.ixbeno.ui.find.ranking

import android.view.View
import androidx.fragment.app.FragmentPagerAdapter
import com.torririx.base.util.extensions.ResourceUtils
import com.sudy.les.R
import com.ixbeno.content.BaseContent
import com.ixbeno.ui.base.BaseRequestListFragment
import com.ixbeno.ui.base.BaseViewModelFragment
import kotlinx.android.synthetic.main.fragment_ranking.*

class RankingFragment : BaseViewModelFragment() {
    override val layoutId: Int = R.layout.fragment_ranking

    override fun initView(layout: View) {
        super.initView(layout)
        val titles = ResourceUtils.getStringArray(R.array.ranking_arr)
        val fragments = listOf(
            RankingListFragment.newInstance("1"),
            RankingListFragment.newInstance("2"),
            WeeklyFragment(),
        )
        viewPager.adapter = object : FragmentPagerAdapter(childFragmentManager) {
            override fun getCount(): Int {
                return fragments.size
            }

            override fun getItem(position: Int): BaseRequestListFragment<out BaseContent> {
                return fragments[position]
            }

            // The titles array must have at least as many entries as there are fragments, or this
            // index fails.
            override fun getPageTitle(position: Int): String {
                return titles[position]
            }
        }
        tabs.setupWithViewPager(viewPager)
        // With three pages, a limit of 3 keeps every page in memory while any one page is shown.
        viewPager.offscreenPageLimit = 3
    }

}
