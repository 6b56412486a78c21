/*
 * Shows recommended-user lists as swipeable pages, one RecommendUserFragment per type code, with a
 * custom row of tab views above them. The type codes come from UserService: four codes when
 * isDaddy() is true, three otherwise, and their order fixes both the page order and which tab sits
 * over which page. initView sets the icons, adapter, page listener and click handlers, then opens
 * the page whose code arrived in the intent's "data" extra. The title text and tab highlight are
 * looked up through types[position], so tabs, types and fragments must stay index-aligned.
 */
package com.ixbeno.ui.recommend

import android.os.Bundle
import android.view.View
import androidx.fragment.app.FragmentPagerAdapter
import androidx.lifecycle.lifecycleScope
import androidx.viewpager.widget.ViewPager
import com.torririx.base.util.extensions.getResString
import com.sudy.les.R
import com.ixbeno.UserService
import com.ixbeno.ui.base.ActivityPresenter
import com.ixbeno.ui.base.BaseActivity
import com.ixbeno.ui.base.BaseViewModel
import kotlinx.android.synthetic.main.activity_user_recommend.*
import kotlinx.android.synthetic.main.activity_user_recommend.view.*
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

class RecommendActivity : BaseActivity<BaseViewModel, ActivityPresenter>() {
    override val layoutId: Int get() = R.layout.activity_user_recommend

    private val recommendViewModel = BaseViewModel()

    override val viewModel get() = recommendViewModel

    /**
     * Order matters: index i here is page i and tab i, e.g. a non-daddy user gets "7" on tab1, "6"
     * on tab2 and "5" on tab3.
     */
    private val types = if (UserService.instance.isDaddy()) listOf("2", "4", "1", "3") else listOf("7", "6", "5")
    private val fragments by lazy {
        types.map { RecommendUserFragment.newInstance(it) }
    }

    private val tabs by lazy {
        // Always four views; when types has three entries, tab4 is hidden and has no matching
        // page.
        listOf<View>(tab1, tab2, tab3, tab4)
    }

    override fun initView(savedInstanceState: Bundle?) {
        super.initView(savedInstanceState)
        // With at most four pages, a limit of 3 keeps every fragment alive while switching between
        // them.
        viewPager.offscreenPageLimit = 3
        supportActionBar?.title = getResString(R.string.recommended_list)
        this.toolbar.setNavigationIcon(R.mipmap.ic_editprofile_back)
        this.tab4.visibility = if (UserService.instance.isDaddy()) View.VISIBLE else View.GONE
        // zip stops at the shorter list, so with three types tab4 gets no icon.
        tabs.zip(types).forEach {
            val view = it.first
            when (it.second) {
                "1" -> view.tabImage.setImageResource(R.drawable.ic_user_recommend_contact)
                "2" -> view.tabImage.setImageResource(R.drawable.ic_user_recommend_photos_female)
                "4", "6" -> view.tabImage.setImageResource(R.drawable.ic_user_recommend_like)
                "3", "5" -> view.tabImage.setImageResource(R.drawable.ic_user_recommend_location)
                "7" -> view.tabImage.setImageResource(R.drawable.ic_user_recommend_photos_male)
            }
        }
        viewPager.adapter = object : FragmentPagerAdapter(supportFragmentManager) {
            override fun getCount() = fragments.size
            override fun getItem(position: Int) = fragments[position]
        }
        viewPager.addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
            override fun onPageScrollStateChanged(state: Int) {
            }

            override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
            }

            override fun onPageSelected(position: Int) {
                when (types[position]) {
                    "1" -> typeTitle.setText(R.string.start_chatting_immediately)
                    "2" -> typeTitle.setText(R.string.wanna_view_more_photos)
                    "3" -> typeTitle.setText(R.string.your_nearest_newbie)
                    "4" -> typeTitle.setText(R.string.check_out_who_are_well_liked)
                    "5" -> typeTitle.setText(R.string.your_nearest_newbie)
                    "6" -> typeTitle.setText(R.string.check_out_who_are_well_liked)
                    "7" -> typeTitle.setText(R.string.wanna_view_more_photos)
                }
                // Walks all four tabs, a hidden tab4 included, so only the selected tab keeps its
                // highlight.
                tabs.forEachIndexed { index, view ->
                    view.isSelected = position == index
                    val visible = if (position == index) View.VISIBLE else View.INVISIBLE
                    view.leftImage.visibility = visible
                    view.line.visibility = visible
                    view.triangle.visibility = if (position == index) View.VISIBLE else View.INVISIBLE
                }
            }
        })
        // The extra must equal one of types, or first throws NoSuchElementException, e.g. "1" for
        // a user whose list is "7", "6", "5".
        val select = types.first { it == intent.getStringExtra("data") }
        val index = types.indexOf(select)
        // onPageSelected only runs on a page change, so the title for the starting page is set
        // here.
        when (intent.getStringExtra("data")) {
            "1" -> typeTitle.setText(R.string.start_chatting_immediately)
            "2" -> typeTitle.setText(R.string.wanna_view_more_photos)
            "3" -> typeTitle.setText(R.string.your_nearest_newbie)
            "4" -> typeTitle.setText(R.string.check_out_who_are_well_liked)
            "5" -> typeTitle.setText(R.string.your_nearest_newbie)
            "6" -> typeTitle.setText(R.string.check_out_who_are_well_liked)
            "7" -> typeTitle.setText(R.string.wanna_view_more_photos)
        }
        // Highlight the requested tab and show its page after a short delay
        lifecycleScope.launch {
            delay(50)
            val tab = tabs[index]
            tab.isSelected = true
            tab.leftImage.visibility = View.VISIBLE
            tab.line.visibility = View.VISIBLE
            tab.triangle.visibility = View.VISIBLE
            // false skips the scroll animation; when index differs from the current page, this
            // also fires onPageSelected, which repeats the title and highlight.
            viewPager.setCurrentItem(index, false)
        }
        tabs.forEachIndexed { index, view ->
            if (view.visibility == View.VISIBLE) {
                // index is the tab position, which equals the page position; a hidden tab4 gets no
                // listener, because its visibility was set earlier in this method.
                view.setOnClickListener { viewPager.setCurrentItem(index) }
            }
        }
    }
}
