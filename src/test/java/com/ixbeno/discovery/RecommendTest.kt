package com.ixbeno.discovery

import android.content.Intent
import android.widget.TextView
import org.robolectric.RuntimeEnvironment
import com.ixbeno.TestBackend
import com.ixbeno.saveScreenshot
import com.ixbeno.ui.common.UserProfileActivity
import com.ixbeno.ui.recommend.RecommendActivity
import com.ixbeno.ui.recommend.RecommendUserFragment
import com.sudy.les.R
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode

/** The "recommended for you" list a push card opens: one page per push type, the asked one shown; a row opens the profile. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class RecommendTest {

    @Test
    fun nearestNewbiesPageListsNearbyMembersThatOpenTheirProfiles() {
        TestBackend.server
        val near = unique("Newbie Daddy")
        val daddy = member("d", near, 41.871, -87.621)
        member("b", unique("Pushed Viewer"), 41.87, -87.62)
        // a push card's header opens the list with its type under "data" ("5": nearest newbies, for a baby)
        val intent = Intent(RuntimeEnvironment.getApplication(), RecommendActivity::class.java).putExtra("data", "5")
        val activity = Robolectric.buildActivity(RecommendActivity::class.java, intent).setup().get()
        waitLong("page of type 5") { (activity.findViewById<androidx.viewpager.widget.ViewPager>(R.id.viewPager)).currentItem == 2 }
        assertEquals(activity.getString(R.string.your_nearest_newbie), activity.findViewById<TextView>(R.id.typeTitle).text.toString())
        // the rows show as the screen lays them out, and a row opens that member's profile
        val list = { allFragments(activity).filterIsInstance<RecommendUserFragment>().first { it.arguments?.getString("data") == "5" }.recyclerView }
        waitLong("pushed members") { list().height > 0 && texts(list()).contains(near) }
        activity.saveScreenshot("recommend")
        (0 until list().childCount).map { list().getChildAt(it) }.first { texts(it).contains(near) }.performClick()
        val profile = shadowOf(activity).nextStartedActivity
        assertEquals(UserProfileActivity::class.java.name, profile.component!!.className)
        assertEquals(daddy.user_id, profile.getStringExtra("data"))
    }
}
