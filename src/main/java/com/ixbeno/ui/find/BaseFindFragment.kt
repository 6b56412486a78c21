/*
 * Adds a filter hint to the find lists when the current user's saved search filter is not the
 * default one. Both hooks read the cached filter, use a fresh SudyFilterModel when none is stored,
 * and test it with isDefaultFilter. A finished list then gets a NoDataFilterViewModel footer, and
 * an empty list gets a prompt that opens FindFilterActivity.
 */
package com.ixbeno.ui.find

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.core.view.isVisible
import com.adgvcxz.Mutation
import com.adgvcxz.recyclerviewmodel.AppendItems
import com.adgvcxz.recyclerviewmodel.ListMutation
import com.adgvcxz.recyclerviewmodel.LoadingItemViewModel
import com.torririx.base.util.extensions.just
import com.sudy.les.R
import com.ixbeno.UserService
import com.ixbeno.content.other.SudyFilterModel
import com.ixbeno.items.find.feature.FeatureListViewModel
import com.ixbeno.items.find.filter.NoDataFilterViewModel
import com.ixbeno.ui.base.BaseRequestListFragment
import com.ixbeno.utils.CacheFileStore
import com.ixbeno.utils.ResponseCache
import io.reactivex.Observable
import org.jetbrains.anko.startActivity

/**
 * Find Page Base Fragment
 */
abstract class BaseFindFragment<T> : BaseRequestListFragment<T>() {

    /**
     * Compares with equals against SudyFilterModel(distance = 1010), and subclasses may override
     * this to change which saved filters suppress the hint.
     */
    open fun isDefaultFilter(filter: SudyFilterModel): Boolean {
        return filter == SudyFilterModel(distance = 1010)
    }

    override fun preprocessMutations(mutation: Observable<Mutation>): Observable<Mutation> {
        super.preprocessMutations(mutation)
        // Only LOAD_NO_MORE is rewritten, and every other mutation passes through as a one-item
        // stream.
        return mutation.flatMap {
            when (it) {
                ListMutation.LOAD_NO_MORE -> {
                    val savedFilter =
                        CacheFileStore.read<SudyFilterModel>(ResponseCache.forUser(UserService.instance.user?.user_id))
                            ?: SudyFilterModel()
                    if (isDefaultFilter(savedFilter).not()) {
                        // The footer is added only when there is at least one row besides feature
                        // and loading rows, and the last row is not already a footer, so repeated
                        // LOAD_NO_MORE events do not stack footers.
                        if (items.filter { it !is FeatureListViewModel && it !is LoadingItemViewModel }
                                .isNotEmpty() && items.lastOrNull() !is NoDataFilterViewModel) {
                            val append = AppendItems(listOf(NoDataFilterViewModel())).just()
                            // concat emits the append before the original LOAD_NO_MORE, so the
                            // footer is already in the list when the end-of-data mutation follows.
                            Observable.concat(append, it.just())
                        } else {
                            it.just()
                        }
                    } else {
                        it.just()
                    }
                }
                else -> it.just()
            }
        }
    }

    override fun showEmpty(view: View) {
        super.showEmpty(view)
        val savedFilter =
            CacheFileStore.read<SudyFilterModel>(ResponseCache.forUser(UserService.instance.user?.user_id))
                ?: SudyFilterModel()
        // The empty view keeps the setup from super unless a non-default filter is saved, in which
        // case it suggests widening the search.
        if (isDefaultFilter(savedFilter).not()) {
            val expandText = view.findViewById<TextView>(R.id.noDataFilter)
            val noDataText = view.findViewById<TextView>(R.id.noDataText)
            val noDataImage = view.findViewById<ImageView>(R.id.noDataImage)
            noDataText.setText(R.string.expand_search_zone_to_meet_more_members)
            noDataImage.setImageResource(R.mipmap.ic_tapit_filter_retry)
            // The expand button is looked up with null-safe calls, so a layout without it still
            // gets the new text and image.
            expandText?.isVisible = true
            expandText?.setOnClickListener {
                context?.startActivity<FindFilterActivity>()
            }
        }
    }
}
