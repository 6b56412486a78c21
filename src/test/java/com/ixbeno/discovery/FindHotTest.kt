package com.ixbeno.discovery

import android.view.View
import com.ixbeno.TestBackend
import com.ixbeno.content.request.UpdateContactInfo
import com.ixbeno.content.response.ContactInfo
import com.ixbeno.profile.clickInDialog
import com.ixbeno.profile.next
import com.ixbeno.profile.pickInDialog
import com.ixbeno.profile.showsText
import com.ixbeno.ui.common.UserProfileActivity
import com.ixbeno.waitFor
import io.reactivex.plugins.RxJavaPlugins
import com.ixbeno.saveScreenshot
import com.ixbeno.ui.find.hotuser.HotUserFragment
import com.sudy.les.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import com.ixbeno.content.request.ILikeList
import com.ixbeno.items.find.ItemHotUserViewModel
import com.ixbeno.items.find.push.ItemUserPushViewModel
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

    /** The row of the two members who shared a contact: one of them blocked from her profile, the row stays and still shows the other. */
    @Test
    fun pushRowStillShowsTheOtherMemberWhenOneIsBlocked() {
        TestBackend.server
        // seventeen babies fill the list past its third row of two; only two of them shared a contact
        repeat(15) { member("b", unique("Hot Baby"), 41.88, -87.63) }
        for (name in listOf(unique("Contact Baby"), unique("Contact Baby"))) {
            member("b", name, 41.88, -87.63)
            send(UpdateContactInfo(listOf(ContactInfo("1", "${System.nanoTime()}@example.com"))))
        }
        member("d", unique("Blocking Daddy"), 41.87, -87.62)
        // the rows of two come in random order, and only three fit the first page: open Find again until the contact row is among them
        var main = openFind(0)
        var fragment = allFragments(main).filterIsInstance<HotUserFragment>().single()
        val contacts = { fragment.items.filterIsInstance<ItemUserPushViewModel>().firstOrNull { it.currentModel().type == "1" } }
        for (i in 0 until 12) {
            waitLong("hot users") { fragment.items.filterIsInstance<ItemHotUserViewModel>().size >= 17 }
            if (contacts() != null) break
            main = openFind(0)
            fragment = allFragments(main).filterIsInstance<HotUserFragment>().single()
        }
        val hot = fragment.recyclerView
        val row = { vm: ItemUserPushViewModel -> fragment.items.indexOf(vm).let { hot.scrollToPosition(it); rowTexts(hot); hot.findViewHolderForAdapterPosition(it)!!.itemView } }
        val pushed = contacts()!!
        val blocked = row(pushed).findViewById<android.widget.TextView>(R.id.username1).text.toString()
        val other = row(pushed).findViewById<android.widget.TextView>(R.id.username2).text.toString()
        val errors = java.util.Collections.synchronizedList(mutableListOf<Throwable>())
        RxJavaPlugins.setErrorHandler { errors += it }
        row(pushed).findViewById<View>(R.id.linearLayout).performClick()
        val profile = next(main, UserProfileActivity::class.java)
        waitFor("name row") { profile.showsText(blocked) }
        profile.findViewById<View>(R.id.editBtn).performClick()
        pickInDialog("Block")
        clickInDialog(profile.getString(R.string.yes))
        waitFor("closed") { profile.isFinishing }
        RxJavaPlugins.setErrorHandler(null)
        assertEquals(emptyList<Throwable>(), errors.toList())
        assertTrue(other in texts(row(pushed)))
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
