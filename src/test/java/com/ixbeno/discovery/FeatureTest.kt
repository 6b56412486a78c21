/*
 * Checks buying a featured slot with coins. Two members are made, and the last one stays signed in
 * and buys coins. On Find, the strip cell holding the get_featured text opens FeatureActivity.
 * There one price is clicked and the dialog's buy button pressed. The test then waits until the
 * expiry layout shows, the coin balance drops and the seconds field changes. RxJava errors raised
 * in the meantime are collected through RxJavaPlugins, and there must be none.
 */
package com.ixbeno.discovery

import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.ixbeno.TestBackend
import com.ixbeno.content.request.AndroidBuyCoins
import com.ixbeno.saveScreenshot
import com.ixbeno.ui.feature.FeatureActivity
import com.ixbeno.ui.find.hotuser.HotUserFragment
import com.ixbeno.utils.CoinManager
import com.ixbeno.waitFor
import com.sudy.les.R
import io.reactivex.plugins.RxJavaPlugins
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowDialog

/** The featured strip on Find: the member's own cell opens Get featured, where a price slot is bought with coins and its countdown runs. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class FeatureTest {

    /**
     * Depth-first search for the first TextView whose text equals text exactly, or null if there
     * is none.
     */
    private fun find(view: View, text: String): View? = when {
        view is TextView && view.text.toString() == text -> view
        view is android.view.ViewGroup -> (0 until view.childCount).firstNotNullOfOrNull { find(view.getChildAt(it), text) }
        else -> null
    }

    @Test
    fun ownCellOfTheStripBuysAFeatureWithCoins() {
        TestBackend.server
        member("d", unique("Some Daddy"), 41.88, -87.63)
        member("b", unique("Booster"), 41.87, -87.62)
        send(AndroidBuyCoins("coins-${System.nanoTime()}", "signature", "les_coins_300"))
        val main = openFind(0)
        val hot = shownList<HotUserFragment>(main)
        val get = main.getString(R.string.get_featured)
        waitLong("strip") { rowTexts(hot).contains(get) }
        var cell: View = find(hot, get)!!
        // Climbs from the matched TextView until its parent is a RecyclerView other than hot
        // itself, which is the cell of the strip list nested inside hot.
        while (cell.parent !is RecyclerView || cell.parent === hot) cell = cell.parent as View
        cell.performClick()
        val intent = shadowOf(main).nextStartedActivity
        assertEquals(FeatureActivity::class.java.name, intent.component!!.className)
        val feature = Robolectric.buildActivity(FeatureActivity::class.java, intent).setup().get()
        // Both the prices and a positive balance must be loaded before the balance is recorded as
        // before.
        waitLong("prices") { feature.findViewById<TextView>(R.id.featureCoins0).text.isNotEmpty() && CoinManager.instance.coins.toInt() > 0 }
        val before = CoinManager.instance.coins.toInt()
        // what fails in a stream with no error handler (a view touched off the main thread) lands here
        val errors = java.util.Collections.synchronizedList(mutableListOf<Throwable>())
        RxJavaPlugins.setErrorHandler { errors += it }
        feature.findViewById<View>(R.id.priceLayout1).performClick()
        waitFor("dialog") { ShadowDialog.getLatestDialog() != null }
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.buy).performClick()
        waitLong("featured") { feature.findViewById<View>(R.id.expiryDateLayout).visibility == View.VISIBLE && CoinManager.instance.coins.toInt() < before }
        // the countdown ticks on the screen (the view model's timer runs on a background thread), failing nowhere
        val seconds = feature.findViewById<TextView>(R.id.seconds)
        val shown = seconds.text.toString()
        // The text is compared with the value read once the slot was bought, so any change counts
        // as a tick.
        waitLong("tick") { seconds.text.toString() != shown }
        // Resetting to null restores RxJava's default error handling for later tests.
        RxJavaPlugins.setErrorHandler(null)
        assertEquals(emptyList<Throwable>(), errors.toList())
        feature.saveScreenshot("feature")
    }
}
