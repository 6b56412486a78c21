package com.ixbeno.profile

import android.view.View
import android.widget.TextView
import com.ixbeno.TestBackend
import com.ixbeno.ViewIds
import com.ixbeno.signUp
import com.ixbeno.ui.me.MeFragment
import com.ixbeno.ui.popularity.PopularityActivity
import com.ixbeno.waitFor
import com.sudy.les.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowDialog

@RunWith(RobolectricTestRunner::class)
class MeTest {
    /**
     * Me tab of a new member, in review: name, completion from the server's state info, popularity level, Pending (which
     * explains the review); the popularity screen shows the score and its six tasks.
     */
    @Test
    fun dashboardShowsMeAndMyPopularity() {
        TestBackend.server
        val user = signUp(certified = false)
        val main = startOnTab(R.id.ac_main_tab_profile)
        val v = (shownFragment(main) as MeFragment).requireView()
        waitFor("name") { v.findViewById<TextView>(R.id.name).text.toString() == user.realname }
        waitFor("completion") { v.findViewById<TextView>(R.id.completed).text.toString().matches(Regex("[1-9][0-9]*% completed")) }
        assertEquals(main.getString(R.string.very_low), v.findViewById<TextView>(R.id.level).text.toString())
        v.findViewById<View>(ViewIds.pending).apply { assertTrue(isShown) }.performClick()
        waitFor("review explained") { ShadowDialog.getLatestDialog()?.let { texts(it.window!!.decorView) }?.contains(main.getString(R.string.you_recently_edited_your_profile)) == true }
        v.findViewById<View>(R.id.popularity).performClick()
        val pop = next(main, PopularityActivity::class.java)
        // A new account has done no task yet: 0 points.
        waitFor("tasks") { pop.findViewById<androidx.recyclerview.widget.RecyclerView>(R.id.recyclerView).adapter?.itemCount == 6 }
        assertEquals("0/100", pop.findViewById<TextView>(R.id.score).text.toString())
    }
}
