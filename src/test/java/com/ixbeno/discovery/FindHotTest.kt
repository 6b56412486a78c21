package com.ixbeno.discovery

import android.view.View
import com.ixbeno.TestBackend
import com.ixbeno.saveScreenshot
import com.ixbeno.ui.find.hotuser.HotUserFragment
import com.sudy.les.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import com.ixbeno.content.request.ILikeList
import com.ixbeno.items.find.ItemHotUserViewModel
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.GraphicsMode

/** Find page 0: the hot (recommended) users the server computed for the signed-in member. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class FindHotTest {

    @Test
    fun hotListShowsNearbyMembersOfTheOtherType() {
        TestBackend.server
        val near = unique("Near Daddy")
        val far = unique("Far Daddy")
        val other = unique("Other Baby")
        member("d", near, 41.88, -87.63)
        member("d", far, 42.5, -87.9)
        member("b", other, 41.88, -87.63)
        member("b", unique("Viewer"), 41.87, -87.62)
        val main = openFind(0)
        val hot = main.supportFragmentManager.fragments.flatMap { it.childFragmentManager.fragments }.filterIsInstance<HotUserFragment>().single()
        waitLong("hot users") { rowTexts(hot.recyclerView).containsAll(listOf(near, far)) }
        val shown = rowTexts(hot.recyclerView)
        assertTrue(other !in shown)
        // the nearer member scores higher
        assertTrue(shown.indexOf(near) < shown.indexOf(far))
        main.saveScreenshot("find-hot")
    }

    /** Job 9: the heart on a hot card likes the member on the server and flips; a second tap takes the like back. */
    @Test
    fun heartOnAHotCardLikesTheMember() {
        TestBackend.server
        val liked = unique("Liked Daddy")
        member("d", liked, 41.88, -87.63)
        member("b", unique("Liker"), 41.87, -87.62)
        val main = openFind(0)
        val hot = main.supportFragmentManager.fragments.flatMap { it.childFragmentManager.fragments }.filterIsInstance<HotUserFragment>().single()
        waitLong("hot users") { rowTexts(hot.recyclerView).contains(liked) }
        val row = { (0 until hot.recyclerView.childCount).map { hot.recyclerView.getChildAt(it) }.single { liked in texts(it) } }
        val model = { hot.items.filterIsInstance<ItemHotUserViewModel>().single { it.currentModel().username == liked }.currentModel() }
        assertTrue(!model().isLike)
        row().findViewById<View>(R.id.likeLayout).performClick()
        waitLong("liked") { model().isLike }
        assertEquals(listOf(liked), sendList(ILikeList()).map { it.realname })
        row().findViewById<View>(R.id.likeLayout).performClick()
        waitLong("like taken back") { !model().isLike }
        assertEquals(emptyList<String>(), sendList(ILikeList()).map { it.realname })
    }
}
