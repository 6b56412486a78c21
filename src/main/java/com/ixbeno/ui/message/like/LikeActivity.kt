/*
 * Hosts two like-list fragments in a tabbed ViewPager. It also shows an upgrade label, which opens
 * the premium dialog, only to users whose isVip is false. The fragment list and the title list are
 * matched by position.
 */
package com.ixbeno.ui.message.like

import android.os.Bundle
import android.view.View
import android.widget.TextView
import androidx.fragment.app.FragmentPagerAdapter
import androidx.viewpager.widget.ViewPager
import com.google.android.material.tabs.TabLayout
import com.torririx.base.util.extensions.ResourceUtils
import com.sudy.les.R
import com.ixbeno.UserService
import com.ixbeno.ViewIds
import com.ixbeno.content.response.LikeMeUser
import com.ixbeno.ui.base.ActivityPresenter
import com.ixbeno.ui.base.BaseActivity
import com.ixbeno.ui.base.BaseRequestListFragment
import com.ixbeno.ui.base.BaseViewModel
import com.ixbeno.utils.ex.showPremiumDialog

class LikeActivity : BaseActivity<BaseViewModel, ActivityPresenter>() {

    override val layoutId: Int = R.layout.ac_sugars

    override val viewModel: BaseViewModel = BaseViewModel()

    override fun initView(savedInstanceState: Bundle?) {
        super.initView(savedInstanceState)

        supportActionBar?.title = ResourceUtils.getString(R.string.like)

        // Position 0 is LikeMeFragment under likes_me, and position 1 is LikeMeListFragment under
        // i_like. Both lists must keep the same length and order.
        val tabs = listOf(LikeMeFragment(), LikeMeListFragment())
        val tabTitles = listOf(
            ResourceUtils.getString(R.string.likes_me),
            ResourceUtils.getString(R.string.i_like)
        )

        findViewById<ViewPager>(ViewIds.viewPager).adapter =
            object : FragmentPagerAdapter(supportFragmentManager) {
                override fun getCount(): Int = tabs.size

                // The adapter returns the instances created above rather than new ones each time
                // it is called.
                override fun getItem(position: Int): BaseRequestListFragment<LikeMeUser> =
                    tabs[position]

                override fun getPageTitle(position: Int): String {
                    return tabTitles[position]
                }
            }

        // setupWithViewPager builds its tabs from getPageTitle, so it must run after the adapter
        // is set.
        findViewById<TabLayout>(ViewIds.tabs).setupWithViewPager(findViewById<ViewPager>(ViewIds.viewPager))

        // isVip is read once here, so the label does not change if VIP status changes while the
        // screen is open.
        findViewById<TextView>(ViewIds.upgrade).visibility =
            if (UserService.instance.isVip) View.GONE else View.VISIBLE

        // The click listener is attached even when the label is hidden, but a GONE view cannot be
        // tapped.
        findViewById<TextView>(ViewIds.upgrade).setOnClickListener {
            this@LikeActivity.showPremiumDialog()
        }
    }

}
