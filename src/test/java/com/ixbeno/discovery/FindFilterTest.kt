/*
 * Makes a young member, an old member and a viewer, and waits until both members are on the hot
 * list. It then opens the filter, drags the age slider's right thumb from 80 to 40 and saves.
 * After the main looper is advanced, the hot list must keep the member born in 2000 and drop the
 * one born in 1960.
 */
package com.ixbeno.discovery

import android.os.Looper
import android.os.SystemClock
import java.time.Duration
import android.view.MotionEvent
import android.view.View
import android.widget.TextView
import com.ixbeno.TestBackend
import com.ixbeno.saveScreenshot
import com.ixbeno.ui.find.FindFilterActivity
import com.ixbeno.ui.find.hotuser.HotUserFragment
import com.ixbeno.waitFor
import com.ixbeno.widgets.RangeSlider
import com.sudy.les.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode

/** The discovery filter: the age range set on the filter screen narrows the Find lists when it is saved. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class FindFilterTest {

    /** Drags the slider's right thumb to the step [to]. */
    private fun dragRightThumb(slider: RangeSlider, to: Int, max: Int) {
        val radius = slider.resources.getDimensionPixelSize(R.dimen.play_radius)
        // The track spans the width minus one thumb radius at each end, split into max steps. For
        // example, with width 1080, radius 30 and max 62, a step is 1020 / 62 ≈ 16.5 px.
        val unit = (slider.width - radius * 2f) / max
        // Of the two thumb children, the one further right is taken as the right thumb.
        val thumb = slider.getChildAt(0).let { a -> val b = slider.getChildAt(1); if (a.x > b.x) a else b }
        val t = SystemClock.uptimeMillis()
        val y = slider.height / 2f
        slider.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, thumb.x + radius, y, 0))
        // The target x is the step's offset plus the radius, about 22 × 16.5 + 30 ≈ 393 px in the
        // example above. The down, move and up events share one downTime.
        slider.dispatchTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_MOVE, to * unit + radius, y, 0))
        slider.dispatchTouchEvent(MotionEvent.obtain(t, t + 200, MotionEvent.ACTION_UP, to * unit + radius, y, 0))
    }

    @Test
    fun savedAgeRangeNarrowsTheHotList() {
        TestBackend.server
        val young = unique("Young Daddy")
        val old = unique("Old Daddy")
        member("d", young, 41.88, -87.63, birthYear = 2000)
        member("d", old, 41.88, -87.63, birthYear = 1960)
        member("b", unique("Filtering Viewer"), 41.87, -87.62)
        val main = openFind(0)
        val hot = main.supportFragmentManager.fragments.flatMap { it.childFragmentManager.fragments }.filterIsInstance<HotUserFragment>().single()
        waitLong("hot users") { rowTexts(hot.recyclerView).containsAll(listOf(young, old)) }

        main.findViewById<View>(R.id.filter).performClick()
        val intent = shadowOf(main).nextStartedActivity
        assertEquals(FindFilterActivity::class.java.name, intent.component!!.className)
        val filter = Robolectric.buildActivity(FindFilterActivity::class.java, intent).setup().get()
        waitFor { true }
        assertEquals("80", filter.findViewById<TextView>(R.id.maxAge).text.toString())
        // Steps count ages from 18, so 62 steps reach the 80 shown, and 40 is step 22.
        dragRightThumb(filter.findViewById(R.id.rangeSlider), 40 - 18, 62)
        waitLong("max age 40") { filter.findViewById<TextView>(R.id.maxAge).text.toString() == "40" }
        filter.saveScreenshot("find-filter")
        shadowOf(filter).clickMenuItem(R.id.menu_ac_edit_info_photo_submit)
        assertTrue(filter.isFinishing)
        // the lists hear of it 300 ms later
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300))

        waitLong("hot list follows the filter") { rowTexts(hot.recyclerView).let { young in it && old !in it } }
    }
}
