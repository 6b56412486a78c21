/*
 * Signs up a daddy and then a baby with no education, and opens Tap it. It swipes cards until the
 * completion panel shows, then checks that the panel asks for education. Finally it picks the
 * first choice and waits until the user's education is set and the panel is gone.
 */
package com.ixbeno.discovery

import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.ixbeno.TestBackend
import com.ixbeno.content.request.AddRelation
import com.ixbeno.items.tapit.match.MatchActivity
import com.ixbeno.saveScreenshot
import com.ixbeno.ui.MainActivity
import com.ixbeno.ui.tapit.TapitFragment
import com.ixbeno.waitFor
import com.sudy.les.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode

/** Tap it: when the cards run out, a member whose profile misses an item is asked for it (in a JVM of its own). */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class TapItCompleteProfileTest {

    /** Job 11: a member without an education finishes the round's cards, picks one on the completion step, and Tap it goes on. */
    @Test
    fun missingEducationIsAskedForAndSaved() {
        TestBackend.server
        member("d", unique("Card Daddy"), 41.88, -87.63)
        // An empty education is what the completion step is expected to ask for.
        member("b", unique("Student"), 41.87, -87.62, education = "")
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        main.findViewById<View>(R.id.ac_main_tab_tapit).performClick()
        val tapit = main.supportFragmentManager.fragments.filterIsInstance<TapitFragment>().single()
        waitLong("cards") { tapit.view != null && tapit.recyclerView.visibility == View.VISIBLE && (tapit.recyclerView.adapter?.itemCount ?: 0) > 0 }
        val complete = main.findViewById<View>(R.id.completeLayout)
        // At most 25 swipes; the loop stops as soon as completeLayout is visible.
        for (i in 0 until 25) {
            if (complete.visibility == View.VISIBLE) break
            // The first text of the last child stands for the current card, so a change means the
            // swipe moved on.
            val before = tapit.recyclerView.childCount.let { n -> texts(tapit.recyclerView.getChildAt(n - 1)).first() }
            // Dragged left by half the list's width.
            drag(tapit.recyclerView, -tapit.recyclerView.width / 2)
            waitLong("next card") { complete.visibility == View.VISIBLE || tapit.recyclerView.childCount.let { n -> n > 0 && texts(tapit.recyclerView.getChildAt(n - 1)).first() != before } }
        }
        assertEquals(main.getString(R.string.what_s_your_education), main.findViewById<android.widget.TextView>(R.id.title).text.toString())
        main.saveScreenshot("tapit-complete")
        val choices = main.findViewById<RecyclerView>(R.id.itemsRecycler)
        // Lays the choices out so that child 0 exists before it is clicked.
        rowTexts(choices)
        choices.getChildAt(0).performClick()
        // Both conditions must hold: the saved education reaches UserService.user, and the panel
        // hides.
        waitLong("education saved") { com.ixbeno.UserService.user?.education?.isNotEmpty() == true && complete.visibility == View.GONE }
    }
}
