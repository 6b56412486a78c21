/*
 * Shows the user's popularity score as a level label, a progress icon and a "score/100" text above
 * a list of popularity items that a PopularityManager request loads. The base list activity drives
 * the loading, and this class supplies the data source, a non-scrolling layout manager and one
 * item view model and view per row. When a PopularityScoreUpdated event reports a new total, the
 * header is redrawn and the list gets a Refresh action.
 */
package com.ixbeno.ui.popularity

import android.os.Bundle
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.adgvcxz.addTo
import com.adgvcxz.recyclerviewmodel.Refresh
import com.google.firebase.analytics.FirebaseAnalytics
import com.torririx.base.util.extensions.observe
import com.torririx.base.util.extensions.toObservable
import com.sudy.les.R
import com.ixbeno.content.response.PopularityItem
import com.ixbeno.items.popularity.ItemPopularityView
import com.ixbeno.items.popularity.ItemPopularityViewModel
import com.ixbeno.network.request.popularity.PopularityRequest
import com.ixbeno.ui.base.BaseRequestListActivity
import com.ixbeno.ui.base.BaseRequestListViewModel
import com.ixbeno.utils.EventNames
import com.ixbeno.utils.PopularityManager
import com.ixbeno.utils.PopularityScoreUpdated
import com.ixbeno.utils.ex.getIxbeNo
import com.ixbeno.widgets.PopularCountView
import io.reactivex.Observable

class PopularityActivity : BaseRequestListActivity<PopularityItem>() {

    override val layoutId: Int = R.layout.activity_popularity

    override fun createDataSource(): PopularityRequest {
        return PopularityManager.createPopularityRequest()
    }

    override fun getLayoutManager(): LinearLayoutManager {
        // Vertical scrolling is turned off, so the RecyclerView never scrolls its rows by itself.
        return object : LinearLayoutManager(this, RecyclerView.VERTICAL, false) {
            override fun canScrollVertically() = false
        }
    }

    override fun createItem(index: Int, model: PopularityItem): Observable<out com.adgvcxz.recyclerviewmodel.RecyclerItemViewModel<out com.adgvcxz.IModel>> {
        // Each loaded PopularityItem gets its own item view model, emitted as an Observable for
        // the base list.
        return ItemPopularityViewModel(model).toObservable()
    }

    override fun createItemBinder(viewModel: com.adgvcxz.recyclerviewmodel.RecyclerItemViewModel<out com.adgvcxz.IModel>): ItemPopularityView {
        // The view model argument is unused, and every row gets a fresh ItemPopularityView.
        return ItemPopularityView(this)
    }

    override fun initView(savedInstanceState: Bundle?) {
        super.initView(savedInstanceState)
        findViewById<TextView>(R.id.close).setOnClickListener { onBackPressed() }
        // The header is filled from the current total before any update event arrives.
        showPopularity(PopularityManager.getPopularityTotal())

        FirebaseAnalytics.getInstance(getIxbeNo())
                .logEvent(EventNames.popularity, null)
    }

    override fun initBinding() {
        super.initBinding()
        // Show the new score and reload the list whenever the score changes
        PopularityScoreUpdated::class.java.observe()
                // A loaded list posts the score again: only a changed score reloads, or the list reloads forever.
                .filter { PopularityManager.getPopularityTotal() != shownScore }
                .subscribe {
                    showPopularity(PopularityManager.getPopularityTotal())
                    viewModel.recyclerViewModel
                            .action
                            .onNext(Refresh)
                }
                .addTo(disposables)
    }

    /**
     * Score last written to the header. The value -1 means nothing is shown yet, so any real total
     * of 0 or more counts as a change.
     */
    private var shownScore = -1

    private fun showPopularity(score: Int) {
        // This is set first so the update filter in initBinding compares against it.
        shownScore = score
        // The ranges share their ends and the first match wins, so 20 is very_low, 40 low, 60
        // medium, 80 high and 100 very_high. Anything below 0 or above 100, such as 120, falls to
        // super_high.
        when (score) {
            in 0..20 -> findViewById<TextView>(R.id.level).text = com.torririx.base.util.ex.getString(R.string.very_low)
            in 20..40 -> findViewById<TextView>(R.id.level).text = com.torririx.base.util.ex.getString(R.string.low)
            in 40..60 -> findViewById<TextView>(R.id.level).text = com.torririx.base.util.ex.getString(R.string.medium)
            in 60..80 -> findViewById<TextView>(R.id.level).text = com.torririx.base.util.ex.getString(R.string.high)
            in 80..100 -> findViewById<TextView>(R.id.level).text = com.torririx.base.util.ex.getString(R.string.very_high)
            else -> findViewById<TextView>(R.id.level).text = com.torririx.base.util.ex.getString(R.string.super_high)
        }
        findViewById<PopularCountView>(R.id.iconPopularity).setProgress(score)
        // The denominator is fixed, so a score of 120 shows as "120/100".
        findViewById<TextView>(R.id.score).text = "$score/100"
    }
}
