package com.ixbeno.discovery

import android.content.Intent
import android.widget.TextView
import org.robolectric.RuntimeEnvironment
import com.ixbeno.TestBackend
import com.ixbeno.saveScreenshot
import com.ixbeno.ui.recommend.RecommendActivity
import com.ixbeno.ui.recommend.RecommendUserFragment
import com.sudy.les.R
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.GraphicsMode

/** The "recommended for you" list a push card opens: one page per push type, the asked one shown. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class RecommendTest {

    @Test
    fun nearestNewbiesPageListsNearbyMembers() {
        TestBackend.server
        val near = unique("Newbie Daddy")
        member("d", near, 41.871, -87.621)
        member("b", unique("Pushed Viewer"), 41.87, -87.62)
        // a push card's header opens the list with its type under "data" ("5": nearest newbies, for a baby)
        val intent = Intent(RuntimeEnvironment.getApplication(), RecommendActivity::class.java).putExtra("data", "5")
        val activity = Robolectric.buildActivity(RecommendActivity::class.java, intent).setup().get()
        waitLong("page of type 5") { (activity.findViewById<androidx.viewpager.widget.ViewPager>(R.id.viewPager)).currentItem == 2 }
        assertEquals(activity.getString(R.string.your_nearest_newbie), activity.findViewById<TextView>(R.id.typeTitle).text.toString())
        waitLong("pushed members") {
            allFragments(activity).filterIsInstance<RecommendUserFragment>().any { it.view != null && rowTexts(it.recyclerView).contains(near) }
        }
        activity.saveScreenshot("recommend")
    }
}
