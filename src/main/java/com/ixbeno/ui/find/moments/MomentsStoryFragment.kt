/*
 * Hosts three child screens in a ViewPager with custom text tabs whose size and colour follow the
 * swipe, plus two header buttons shown only on certain pages. The pager adapter, the tab setup and
 * the scroll listener all index the same fragments list, so its order must match the three tab
 * titles. The post button requests storage and camera permissions, checks MomentsHelper, then lets
 * the user pick images and opens PostMomentsActivity with them.
 */
package com.ixbeno.ui.find.moments

import android.Manifest.permission.CAMERA
import android.Manifest.permission.WRITE_EXTERNAL_STORAGE
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentPagerAdapter
import androidx.viewpager.widget.ViewPager
import com.adgvcxz.destroy
import com.google.android.material.tabs.TabLayout
import com.torririx.base.util.extensions.color
import com.torririx.base.util.extensions.dp
import com.torririx.base.util.extensions.string
import com.sudy.les.R
import com.ixbeno.UserService
import com.ixbeno.ui.base.BaseViewModelFragment
import com.ixbeno.ui.common.PostMomentsActivity
import com.ixbeno.ui.meetup.MeetupFragment
import com.ixbeno.ui.meetup.MyMeetupActivity
import com.ixbeno.utils.MomentsHelper
import com.ixbeno.utils.TakePhotoHelper
import com.tbruyelle.rxpermissions2.RxPermissions
import kotlin.math.ceil
import kotlinx.android.synthetic.main.fragment_moment_main.*
import org.jetbrains.anko.startActivity

class MomentsStoryFragment : BaseViewModelFragment() {

    override val layoutId = R.layout.fragment_moment_main

    /**
     * Order fixes page positions 0, 1 and 2, which the tab titles and the button visibility rules
     * rely on.
     */
    private val fragments = listOf(
        HotMomentsFragment(),
        AllMomentsFragment(),
        MeetupFragment()
    )

    override fun View.initLayout() {
        viewPager.adapter = MomentsPagerAdapter()
        // A limit above the three pages keeps every page alive instead of recreating it on swipes.
        viewPager.offscreenPageLimit = 4
        // This creates one tab per adapter page, so it must run before setupTabs, which fetches
        // the tabs by index.
        tabLayout
            .setupWithViewPager(viewPager)
        setupTabs(
            tabLayout,
            viewPager
        )

        filter.setImageResource(R.mipmap.ic_post)
        filter.setColorFilter(R.color.c4.color())
        filter.setOnClickListener {
            RxPermissions(requireActivity())
                .request(
                    WRITE_EXTERNAL_STORAGE,
                    CAMERA
                )
                .filter { MomentsHelper.instance.canPostMoment(requireActivity()) }
                .subscribe {
                    // The request emits one combined result, true only when both permissions are
                    // granted; emissions where canPostMoment returned false never reach here.
                    if (it) {
                        val helper = TakePhotoHelper(this@MomentsStoryFragment)
                        UserService.instance.isVip()
                        helper.pickImages(4, true) {
                            // An empty selection opens nothing.
                            if (it.isNotEmpty()) {
                                PostMomentsActivity.start(requireContext(), it)
                            }
                        }
                    }
                }.destroy(disposables)
        }

        myMeetup.setOnClickListener {
            requireContext().startActivity<MyMeetupActivity>()
        }
    }

    /**
     * Replaces each tab's view with a TextView so the scroll listener below can resize and
     * recolour titles directly.
     */
    private fun setupTabs(tabLayout: TabLayout, pager: ViewPager) {
        val titles = arrayOf(
            R.string.story.string(),
            R.string.moments.string(),
            R.string.meetup.string()
        )
        for (i in 0 until titles.size) {
            val tab = tabLayout.getTabAt(i)
            val textView = TextView(activity)
            textView.layoutParams =
                ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT)
            textView.gravity = Gravity.BOTTOM or Gravity.CENTER_HORIZONTAL
            // Page 0 is shown first, so its tab starts in the selected style (22sp, c4) and the
            // rest in the idle style (15sp, c5).
            if (i == 0) {
                textView.textSize = 22f
                textView.setTextColor(R.color.c4.color())
            } else {
                textView.textSize = 15f
                textView.setTextColor(R.color.c5.color())
            }
            textView.text = titles[i]
            textView.setPadding(8.dp().toInt(), 0, 8.dp().toInt(), 10.dp().toInt())
            tab?.customView = textView
        }

        pager.addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
            override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
                // position is the page left of the swipe, so the post button shows only while page
                // 1 is that page and the meetup button only on page 2.
                filter.visibility = if (position == 1) View.VISIBLE else View.GONE
                myMeetup.visibility = if (position == 2) View.VISIBLE else View.GONE
                if (positionOffset != 0f) {
                    // Example: position 0 with offset 0.25 gives pagePosition 0.25, first 0 and
                    // second 1, so tab 0 becomes 7*0.75+15 = 20.25sp and tab 1 becomes 7*0.25+15 =
                    // 16.75sp; sizes blend between 22 and 15 while colours stay unchanged.
                    val pagePosition = position + positionOffset
                    val first = pagePosition.toInt()
                    val second = ceil(pagePosition).toInt()
                    val firstTab = (tabLayout.getTabAt(first)?.customView as TextView)
                    val secondTab = (tabLayout.getTabAt(second)?.customView as TextView)
                    firstTab.textSize = 7 * (1 - positionOffset) + 15f
                    secondTab.textSize = 7 * positionOffset + 15f
                    // Tabs outside the swipe pair fall back to the idle style in case a fast
                    // scroll skipped them.
                    for (i in 0 until fragments.size) {
                        val tab = (tabLayout.getTabAt(i)?.customView as TextView?) ?: continue
                        if (first != i && second != i) {
                            tab.textSize = 15f
                            tab.setTextColor(R.color.c5.color())
                        }
                    }
                } else {
                    // At rest the settled page gets the selected style and every other tab the
                    // idle one.
                    for (i in 0 until fragments.size) {
                        val tab = (tabLayout.getTabAt(i)?.customView as TextView?) ?: continue
                        if (position == i) {
                            tab.textSize = 22f
                            tab.setTextColor(R.color.c4.color())
                        } else {
                            tab.textSize = 15f
                            tab.setTextColor(R.color.c5.color())
                        }
                    }
                }
                tabLayout.tabMode = TabLayout.MODE_SCROLLABLE
            }

            override fun onPageSelected(position: Int) {
                tabLayout.tabMode = TabLayout.MODE_SCROLLABLE
            }

            override fun onPageScrollStateChanged(state: Int) {

            }
        })
    }

    /**
     * With this behaviour only the visible page reaches the resumed state; getItem hands back the
     * same stored instances rather than new ones.
     */
    inner class MomentsPagerAdapter: FragmentPagerAdapter(childFragmentManager, FragmentPagerAdapter.BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {
        override fun getCount(): Int {
            return fragments.size
        }

        override fun getItem(position: Int): Fragment {
            return fragments[position]
        }
    }
}
