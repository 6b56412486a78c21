/*
 * Checks two uses of UserMomentsActivity against the test backend. Opened from a topic row on the
 * moments tab, it lists that topic's moments. Opened with a user id under "data", it lists that
 * user's moments and deletes one through the row's more menu. A nanoTime tag makes every text
 * unique, so moments left on the server by other tests never match.
 */
package com.ixbeno.moments

import android.content.Intent
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.afollestad.materialdialogs.MaterialDialog
import com.afollestad.materialdialogs.WhichButton
import com.afollestad.materialdialogs.actions.getActionButton
import com.ixbeno.TestBackend
import com.ixbeno.ViewIds
import com.ixbeno.items.moments.ItemMomentsModel
import com.ixbeno.ui.common.UserMomentsActivity
import com.ixbeno.ui.find.moments.AllMomentsFragment
import com.ixbeno.ui.find.moments.MomentsFragment
import com.ixbeno.waitFor
import com.sudy.les.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

/** J20: a hashtag's moments open from the topics row; My moments lists mine and deletes one. */
@RunWith(RobolectricTestRunner::class)
class UserMomentsTest {

    @Before
    fun server() {
        TestBackend.server
    }

    /**
     * Contents of the list items whose current model is an ItemMomentsModel, in list order; other
     * item kinds are skipped.
     */
    private fun UserMomentsActivity.texts() = items.mapNotNull { it.currentModel() as? ItemMomentsModel }.map { it.content }

    @Test
    fun aHashtagsMomentsAndMyMomentsWithDelete() {
        val tag = System.nanoTime()
        signUpAs("b")
        // Posted by a "b" account with topicId "1". The wait below requires this moment on the
        // #Travel page.
        postMoment("travel pic $tag", topicId = "1")
        val me = signUpAs("d")
        val (main, tab) = openMomentsTab(1)
        // The moments fragment is nested two levels inside the tab.
        val hot = tab.child<AllMomentsFragment>().child<MomentsFragment>()
        waitFor("topics row") { hot.recyclerView.withText("#Travel") != null }
        var topic: View = hot.recyclerView.withText("#Travel")!!
        // Climbs from the label to the first ancestor with a click listener, the view that opens
        // the topic.
        while (!topic.hasOnClickListeners()) topic = topic.parent as View
        topic.performClick()
        val next = shadowOf(main).nextStartedActivity
        assertEquals(UserMomentsActivity::class.java.name, next.component!!.className)
        val travel = Robolectric.buildActivity(UserMomentsActivity::class.java, next).setup().get()
        waitFor("the hashtag's moment") { "travel pic $tag" in travel.texts() }

        // Posted by the "d" user signed up above, for the My moments half.
        postMoment("mine $tag")
        val mine = Robolectric.buildActivity(UserMomentsActivity::class.java, Intent(main, UserMomentsActivity::class.java)
                .putExtra("data", me.user_id).putExtra("data1", "").putExtra("data2", "")).setup().get()
        // Equality, not containment: my list must hold only this one moment.
        waitFor("my moment") { mine.texts() == listOf("mine $tag") }
        val list = mine.findViewById<RecyclerView>(R.id.recyclerView)
        waitFor("my row") { list.withText("mine $tag") != null }
        // Takes the first laid-out row containing the text.
        val row = (0 until list.childCount).map { list.getChildAt(it) }.first { it.withText("mine $tag") != null }
        // moreLayout opens the delete confirmation; POSITIVE confirms it.
        row.findViewById<View>(ViewIds.moreLayout).performClick()
        (ShadowDialog.getLatestDialog() as MaterialDialog).getActionButton(WhichButton.POSITIVE).performClick()
        waitFor("deleted") { mine.texts().isEmpty() }
        // The server also reports no moments for me.
        assertTrue(momentsOf(me).isEmpty())
    }
}
