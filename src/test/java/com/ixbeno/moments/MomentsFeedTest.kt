/*
 * Checks that the three feeds of the Moments tab load in their own order. Two members post an
 * older and a newer moment, a third member likes the older one, and the feeds are switched through
 * the spinner of AllMomentsFragment. The hot feed carries a topics row and puts the liked moment
 * first. The new feed puts the newest moment first. The nearby feed only has to show something.
 */
package com.ixbeno.moments

import android.widget.Spinner
import com.ixbeno.TestBackend
import com.ixbeno.content.request.LikeMoments
import com.ixbeno.items.moments.ItemMomentsModel
import com.ixbeno.items.moments.TopicListViewModel
import com.ixbeno.network.base.BaseRequest
import com.ixbeno.ui.find.moments.AllMomentsFragment
import com.ixbeno.ui.find.moments.MomentsFragment
import com.ixbeno.waitFor
import com.sudy.les.R
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** J14: the Moments tab shows the hot, nearby and new feeds, each in its own order, hot with the topics row. */
@RunWith(RobolectricTestRunner::class)
class MomentsFeedTest {

    @Before
    fun server() {
        TestBackend.server
    }

    /**
     * Only moment rows count; the topics row and any other items are skipped.
     */
    private fun MomentsFragment.texts() = items.mapNotNull { it.currentModel() as? ItemMomentsModel }.map { it.content }

    @Test
    fun hotNearbyAndNewFeedsLoadTheirOwnOrder() {
        val older = "older but liked ${System.nanoTime()}"
        val newest = "newest ${System.nanoTime()}"
        signUpAs("b")
        val liked = postMoment(older)
        signUpAs("b")
        postMoment(newest)
        signUpAs("d")
        // The like comes from a third member, so neither poster's own action shapes the hot order.
        await("like", BaseRequest(LikeMoments(liked)).request())

        val (_, tab) = openMomentsTab(1)
        val all = tab.child<AllMomentsFragment>()
        fun feed(): MomentsFragment = all.child()
        // Waits until both moments are listed, then gives their positions as (older, newest); a
        // smaller index means nearer the top.
        fun order(f: MomentsFragment): Pair<Int, Int> {
            waitFor("both moments") { newest in f.texts() && older in f.texts() }
            val t = f.texts()
            return t.indexOf(older) to t.indexOf(newest)
        }
        val hot = feed()
        assertTrue(hot.items.any { it is TopicListViewModel })
        val (likedAt, freshAt) = order(hot)
        assertTrue("hot puts the liked moment first", likedAt < freshAt)

        val spinner = all.requireView().findViewById<Spinner>(R.id.spinner)
        spinner.setSelection(2)
        // Selecting item 2 swaps the child fragment, so the wait is for a new instance rather than
        // for new content in the old one.
        waitFor("new feed") { feed() !== hot }
        val (likedNew, freshNew) = order(feed())
        assertTrue("new puts the newest moment first", freshNew < likedNew)

        spinner.setSelection(1)
        // Nearby is only required to list something, since no order between the two moments is
        // checked there.
        waitFor("nearby feed") { feed().texts().isNotEmpty() }
    }
}
