package com.ixbeno.discovery

import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.ixbeno.TestBackend
import com.ixbeno.content.request.AddRelation
import com.ixbeno.content.request.UpdateLooking
import com.ixbeno.items.tapit.match.MatchActivity
import com.ixbeno.profile.sudyDetail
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
import org.robolectric.shadows.ShadowDialog

/** Tap it: cards of members of the other type; a swipe to the right likes, to the left skips; a mutual like matches; once the cards ran out, the contact asked for is saved as typed. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class TapItTest {


    @Test
    fun swipesLikeAndSkipAndAMutualLikeMatches() {
        TestBackend.server
        val viewer = member("b", unique("Tapper"), 41.87, -87.62)
        val fan = unique("Fan Daddy")
        member("d", fan, 41.88, -87.63)
        send(AddRelation.like(viewer.user_id))
        member("d", unique("Plain Daddy"), 41.89, -87.63)
        signInAs(viewer)
        send(UpdateLooking("1"))
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        main.findViewById<View>(R.id.ac_main_tab_tapit).performClick()
        val tapit = main.supportFragmentManager.fragments.filterIsInstance<TapitFragment>().single()
        waitLong("cards") { tapit.view != null && tapit.recyclerView.visibility == View.VISIBLE && (tapit.recyclerView.adapter?.itemCount ?: 0) > 0 }
        main.saveScreenshot("tapit")
        val list = tapit.recyclerView
        // the top card is the last child
        val top = { texts(list.getChildAt(list.childCount - 1)).first() }
        val plain = if (top().startsWith("Plain")) top() else texts(list.getChildAt(0)).first()
        if (top() == plain) {
            drag(list, -list.width / 2)
            waitLong("skipped") { top() == fan }
            assertEquals(null, shadowOf(main).peekNextStartedActivity())
            drag(list, list.width / 2)
        } else {
            drag(list, list.width / 2)
            waitLong("liked") { top() == plain }
            drag(list, -list.width / 2)
        }
        waitLong("match screen") { shadowOf(main).peekNextStartedActivity() != null }
        val match = shadowOf(main).nextStartedActivity
        assertEquals(MatchActivity::class.java.name, match.component!!.className)
        assertEquals(fan, match.getStringExtra("data1"))
        // the like reached the server; the skip is no like
        assertEquals(listOf(fan), sendList(com.ixbeno.content.request.ILikeList()).map { it.realname })
        // the cards ran out: her contact is asked for; the e-mail typed in the contact dialog is saved as typed
        val complete = main.findViewById<View>(R.id.completeLayout)
        waitLong("contact step") { complete.isShown && main.findViewById<TextView>(R.id.title).text.toString() == main.getString(R.string.add_contact) }
        val choices = main.findViewById<RecyclerView>(R.id.itemsRecycler)
        rowTexts(choices)
        choices.getChildAt(1).performClick() // Email
        waitFor("contact dialog") { ShadowDialog.getLatestDialog()?.isShowing == true }
        val dialog = ShadowDialog.getLatestDialog()
        dialog.findViewById<EditText>(R.id.contact).setText("tapper@example.com")
        dialog.findViewById<View>(R.id.save).performClick()
        waitLong("contact saved") { !dialog.isShowing && !complete.isShown }
        assertEquals(listOf("1" to "tapper@example.com"), sudyDetail(viewer.user_id).contact_info.map { it.contact_info_type to it.contact_info_content })
        // the round is over: what comes next shows (the next round's countdown, or come back tomorrow)
        waitLong("round end") { main.findViewById<View>(R.id.nextRound).isShown }
        main.saveScreenshot("tapit-round-end")
    }

    /** A round's cards done with no profile step left: the wait for the next round shows the server's interval (an hour) in hours, minutes and seconds. */
    @Test
    fun nextRoundWaitShowsTheServersIntervalInHours() {
        TestBackend.server
        // a woman daddy looking for women: the other test's baby (looking for men) never sees her
        member("b", unique("Round Baby"), 41.88, -87.63)
        member("d", unique("Round Daddy"), 41.87, -87.62) { it.copy(sex = "2", sex_filter = "2") }
        send(UpdateLooking("1"))
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        main.findViewById<View>(R.id.ac_main_tab_tapit).performClick()
        val tapit = main.supportFragmentManager.fragments.filterIsInstance<TapitFragment>().single()
        waitLong("cards") { tapit.view != null && tapit.recyclerView.visibility == View.VISIBLE && (tapit.recyclerView.adapter?.itemCount ?: 0) > 0 }
        val nextRound = main.findViewById<View>(R.id.nextRound)
        val list = tapit.recyclerView
        val top = { texts(list.getChildAt(list.childCount - 1)).first() }
        while (!nextRound.isShown) {
            val before = top()
            drag(list, -list.width / 2)
            waitLong("next card") { nextRound.isShown || list.childCount > 0 && top() != before }
        }
        // the next round's wait, not "come back tomorrow"
        assertTrue(main.findViewById<TextView>(R.id.item_tapit_card_next_round).text.toString() != main.getString(R.string.come_back_tomorrow))
        val time = main.findViewById<TextView>(R.id.item_tapit_next_round_time).text.toString()
        val (h, m, s) = time.split(" : ").map { it.toInt() }
        assertTrue("next round in $time", h * 3600 + m * 60 + s in 3000..3600)
    }

}

/** Drags the top card by [dx] pixels, as a finger would. */
internal fun drag(list: RecyclerView, dx: Int) {
    val t = SystemClock.uptimeMillis()
    val x = list.width / 2f
    val y = list.height / 2f
    list.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0))
    for (i in 1..10) list.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 100, MotionEvent.ACTION_MOVE, x + dx * i / 10f, y, 0))
    list.dispatchTouchEvent(MotionEvent.obtain(t, t + 1100, MotionEvent.ACTION_UP, x + dx, y, 0))
}
