/*
 * Hosts two PremiumUsersFragment tabs in a chip container and swaps the visible child as chips are
 * checked. The tab list is created once per fragment instance and reused across switches.
 */
package com.ixbeno.ui.find

import android.view.View
import androidx.fragment.app.Fragment
import com.google.android.material.chip.ChipGroup
import com.sudy.les.R
import com.ixbeno.ViewIds
import com.ixbeno.ui.base.BaseViewModelFragment
import com.ixbeno.utils.ex.switchFragment

class PremiumUsersTabFragment : BaseViewModelFragment() {
    override val layoutId = R.layout.fragment_chip_container
    private var selectedFragment: Fragment? = null
    /**
     * Index 0 is created with true and pairs with onlineChip; index 1 is created with false and
     * pairs with nearbyChip.
     */
    private val tabFragments: List<PremiumUsersFragment> =
        listOf(PremiumUsersFragment.create(true), PremiumUsersFragment.create(false))

    override fun View.initLayout() {
        findViewById<ChipGroup>(ViewIds.chips).setOnCheckedChangeListener { _, checkId ->
            when (checkId) {
                R.id.onlineChip -> {
                    // The previous selection is passed in, and it is null on the first switch. It
                    // is updated only afterwards, so the next switch knows which fragment to
                    // replace.
                    childFragmentManager.switchFragment(
                        tabFragments[0],
                        selectedFragment
                    )
                    selectedFragment = tabFragments[0]
                }

                R.id.nearbyChip -> {
                    childFragmentManager.switchFragment(
                        tabFragments[1],
                        selectedFragment
                    )
                    selectedFragment = tabFragments[1]
                }
            }
        }
        // Checking after the listener is attached fires it, so the first tab is shown when the
        // layout starts. Ids other than the two chips are ignored.
        findViewById<ChipGroup>(ViewIds.chips).check(R.id.onlineChip)
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

}
