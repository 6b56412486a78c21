/*
 * Exercises moment actions on the Latest feed of the Moments tab against TestBackend. It covers
 * liking, commenting and replying, the more menu's report, hide and block, and the cards, photo
 * viewer, hashtag page and detail screen. Each test signs up the posting members first, then signs
 * up the viewer and calls openLatest, which sets main and feed for the other helpers. Rows are
 * found by a moment's text, first in the feed's view models and then, after scrolling, among
 * laid-out views. Each action is checked in the UI and, where it matters, on the server through
 * comments or momentsOf.
 */
package com.ixbeno.moments

import android.graphics.Bitmap
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import android.widget.Spinner
import androidx.recyclerview.widget.RecyclerView
import com.afollestad.materialdialogs.MaterialDialog
import com.afollestad.materialdialogs.WhichButton
import com.afollestad.materialdialogs.actions.getActionButton
import com.adgvcxz.recyclerviewmodel.LoadingItemViewModel
import com.ixbeno.TestBackend
import com.ixbeno.UserService
import com.ixbeno.ViewIds
import com.ixbeno.content.request.GetComments
import com.ixbeno.content.response.MomentsComment
import com.ixbeno.items.moments.ItemMomentsCommentModel
import com.ixbeno.items.moments.ItemMomentsModel
import com.ixbeno.network.base.BaseListRequest
import com.ixbeno.network.request.moments.SubmitCommentRequest
import com.ixbeno.ui.MainActivity
import com.ixbeno.ui.common.MomentsDetailActivity
import com.ixbeno.ui.common.UserMomentsActivity
import com.ixbeno.ui.find.moments.AllMomentsFragment
import com.ixbeno.ui.find.moments.MomentsFragment
import com.ixbeno.ui.report.ReportActivity
import com.ixbeno.waitFor
import com.sudy.les.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import java.io.File

/** J15-J18 on the "Latest" feed: like, comment and reply, the "more" menu, and a moment's detail. */
@RunWith(RobolectricTestRunner::class)
class MomentsActionsTest {

    @Before
    fun server() {
        TestBackend.server
    }

    /**
     * Both fields are set only by openLatest; row, model, send and the dialogs they lead to fail
     * if used before it.
     */
    private lateinit var main: MainActivity
    private lateinit var feed: MomentsFragment

    /** Opens the "Latest" feed, where the newest moments come first. */
    private fun openLatest() {
        val (activity, tab) = openMomentsTab(1)
        main = activity
        val all = tab.child<AllMomentsFragment>()
        // Selecting item 2 swaps in another MomentsFragment. The wait ends once the visible child
        // has the data argument "1". feed is resolved again after that, so it does not keep the
        // previous feed.
        all.requireView().findViewById<Spinner>(R.id.spinner).setSelection(2)
        waitFor("latest feed") { all.child<MomentsFragment>().arguments?.getString("data") == "1" }
        feed = all.child()
    }

    /** The feed's row of the moment with [text], scrolled into view. */
    private fun row(text: String): View {
        // The moment is first found in the view models, then scrolled to by its index so the
        // RecyclerView lays its row out, and only then looked up as a view.
        waitFor("moment $text") { feed.items.any { (it.currentModel() as? ItemMomentsModel)?.content == text } }
        feed.recyclerView.scrollToPosition(feed.items.indexOfFirst { (it.currentModel() as? ItemMomentsModel)?.content == text })
        return feed.recyclerView.rowOf(text)
    }

    /**
     * Same exact-text search over laid-out children as rowWith in MeetupsTest.
     */
    private fun RecyclerView.rowOf(text: String): View {
        waitFor("row $text") { (0 until childCount).any { getChildAt(it).withText(text) != null } }
        return (0 until childCount).map { getChildAt(it) }.first { it.withText(text) != null }
    }

    /**
     * Unlike withText this matches a substring, so a comment line holding more than the comment
     * itself is still found. Children are searched depth-first, in order, and the first hit wins.
     */
    private fun View.containing(text: String): View? = when {
        this is TextView && this.text.contains(text) -> this
        this is ViewGroup -> (0 until childCount).asSequence().mapNotNull { getChildAt(it).containing(text) }.firstOrNull()
        else -> null
    }

    /**
     * Throws NoSuchElementException when no view model has that content, which is why callers wait
     * for the row first.
     */
    private fun model(text: String) = feed.items.mapNotNull { it.currentModel() as? ItemMomentsModel }.first { it.content == text }

    /**
     * Comments as the server lists them; an empty list when the request ends without a value or
     * fails.
     */
    private fun comments(momentId: String): List<MomentsComment> =
            await("comments", BaseListRequest(GetComments(momentId)).requestList(true)) ?: emptyList()

    /**
     * The cast makes a latest dialog of any other kind fail with ClassCastException.
     */
    private fun dialog() = ShadowDialog.getLatestDialog() as MaterialDialog

    /**
     * First finds the label with the item's exact text, then climbs its parents to the first view
     * with a click listener, which may be a container rather than the label.
     */
    private fun chooseInDialog(item: String) {
        val d = dialog()
        waitFor("dialog item $item") { d.window!!.decorView.withText(item) != null }
        var v: View = d.window!!.decorView.withText(item)!!
        while (!v.hasOnClickListeners()) v = v.parent as View
        v.performClick()
    }

    /**
     * Uses the comment bar of the main screen, which sends both new comments and replies.
     */
    private fun send(text: String) {
        main.findViewById<EditText>(R.id.edit).setText(text)
        main.findViewById<View>(R.id.send).performClick()
    }

    @Test
    fun likeCommentAndReplyOnTheFeed() {
        // An author posts, another member comments "lovely", and a third member, signed up last,
        // does the liking, commenting and replying.
        val author = signUpAs("b")
        val text = "sunset ${System.nanoTime()}"
        val id = postMoment(text)
        val other = signUpAs("d")
        await("comment", SubmitCommentRequest(id, "lovely", "").request())
        signUpAs("d")
        openLatest()

        row(text).findViewById<View>(ViewIds.likeLayout).performClick()
        waitFor("liked") { model(text).like && model(text).likeCount == 1 }
        // The like is checked in the row's model and in the server's copy of the author's only
        // moment, fetched as the liking member.
        assertEquals("1", momentsOf(author).single().is_liked)

        // Tapping the comment count opens the comment bar on the main screen; the comment must
        // reach the server and then the row's model.
        row(text).findViewById<View>(ViewIds.commentNumberLayout).performClick()
        waitFor("comment bar") { main.findViewById<View>(R.id.editLayout).visibility == View.VISIBLE }
        send("nice picture")
        waitFor("comment on the server") { comments(id).any { it.comment_content == "nice picture" } }
        waitFor("comment on the row") { model(text).comments.any { it.content == "nice picture" } }

        // reply to the other user's comment
        (row(text).containing("lovely")!!.parent as View).performClick()
        // Tapping the comment's line opens a menu. Choosing Reply turns the edit hint into an @
        // mention, and the next sent text goes out as a reply.
        chooseInDialog(main.getString(R.string.reply))
        waitFor("reply hint") { main.findViewById<EditText>(R.id.edit).hint?.startsWith("@") == true }
        send("thanks")
        waitFor("reply on the server") { comments(id).any { it.comment_content == "thanks" } }
        // The reply is addressed to the member who wrote "lovely".
        assertEquals(other.user_id, comments(id).first { it.comment_content == "thanks" }.to_user_id)
    }

    @Test
    fun moreMenuHidesBlocksAndReports() {
        // Two members post one moment each; a third member views the feed and acts on both.
        signUpAs("b")
        val hidden = "hide me ${System.nanoTime()}"
        postMoment(hidden)
        val blocked = signUpAs("b")
        val fromBlocked = "block me ${System.nanoTime()}"
        postMoment(fromBlocked)
        signUpAs("d")
        openLatest()

        row(hidden).findViewById<View>(ViewIds.moreLayout).performClick()
        chooseInDialog(main.getString(R.string.report))
        // Report only opens ReportActivity and the row stays, so the same row is used again for
        // hiding.
        assertEquals(ReportActivity::class.java.name, shadowOf(main).nextStartedActivity.component!!.className)

        row(hidden).findViewById<View>(ViewIds.moreLayout).performClick()
        chooseInDialog(main.getString(R.string.hide_this_post))
        // Hiding removes just that moment. Blocking, once confirmed in a second dialog, removes
        // every row whose userId is the blocked author's.
        waitFor("hidden row gone") { feed.items.none { (it.currentModel() as? ItemMomentsModel)?.content == hidden } }

        row(fromBlocked).findViewById<View>(ViewIds.moreLayout).performClick()
        chooseInDialog(main.getString(R.string.block))
        dialog().getActionButton(WhichButton.POSITIVE).performClick()
        waitFor("blocked author's row gone") { feed.items.none { (it.currentModel() as? ItemMomentsModel)?.userId == blocked.user_id } }
        // after a refresh the hidden moment stays hidden and the blocked author's moment is not served
        feed.requestRefresh()
        waitFor("refreshed") { feed.items.isNotEmpty() }
        // Neither the hidden moment nor the blocked author's moment may come back in the refreshed
        // feed.
        assertTrue(feed.items.none { (it.currentModel() as? ItemMomentsModel)?.content in listOf(hidden, fromBlocked) })
    }

    /**
     * Cards of another member's text-only moment, of another's with two photos and a hashtag, and of mine (on the
     * hashtag's page) show their text, photos, avatar, time and hashtag; a photo opens full screen; in the detail a
     * sent comment shows once, also after scrolling to the next page of comments.
     */
    @Test
    fun cardsShowTheirPartsAndASentCommentShowsOnce() {
        // Two 8x8 PNG files in the cache directory serve as the beach moment's photos.
        val photos = (0..1).map { i -> File(RuntimeEnvironment.getApplication().cacheDir, "sea$i.png").apply {
            outputStream().use { Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, it) } } }
        // A shared time suffix keeps the three texts unique on the server, so every row found
        // belongs to this run.
        val n = System.nanoTime()
        val words = "just words $n"
        val beach = "beach $n"
        val mine = "mine $n"
        signUpAs("b")
        val id = postMoment(words)
        // Twenty comments on the text-only moment give its detail screen more than one page of
        // comments.
        repeat(20) { await("comment $it", SubmitCommentRequest(id, "earlier $it", "").request()) }
        signUpAs("b")
        // The second member's moment has both photos and topic "1". The viewer's own moment,
        // posted after a fresh sign-up, has the same topic.
        postMoment(beach, photos.map { it.absolutePath }, topicId = "1")
        signUpAs("d")
        postMoment(mine, topicId = "1")
        openLatest()

        fun View.shown(viewId: Int) = findViewById<View>(viewId).visibility == View.VISIBLE
        // Checks one card: the avatar has loaded, content and time are shown and the time is not
        // empty. The hashtag text must match, or be "" when hidden, and the expected image layout
        // must be the visible one. For images = 2 the expected flags are false, true, false,
        // false: only the first multi-image layout is visible, never the second one or the play
        // button.
        fun View.card(images: Int, hashTag: String) {
            waitFor("avatar") { findViewById<ImageView>(ViewIds.avatar).drawable != null }
            assertTrue(visibility == View.VISIBLE && shown(ViewIds.content) && shown(ViewIds.time))
            assertTrue(findViewById<TextView>(ViewIds.time).text.isNotEmpty())
            assertEquals(hashTag, if (shown(ViewIds.hashTag)) findViewById<TextView>(ViewIds.hashTag).text.toString() else "")
            assertEquals(listOf(images == 1, images == 2, false, false), listOf(ViewIds.singleImageLayout, ViewIds.multiImageLayout0,
                    ViewIds.multiImageLayout1, ViewIds.play).map { shown(it) })
        }
        row(words).card(0, "")
        val beachRow = row(beach).apply { card(2, "#Travel") }
        waitFor("photos") { listOf(ViewIds.multiImage0, ViewIds.multiImage1).all { beachRow.findViewById<ImageView>(it).drawable != null } }
        // Tapping the second photo must show a dialog that is not a MaterialDialog, the
        // full-screen viewer.
        beachRow.findViewById<View>(ViewIds.multiImage1).performClick()
        val viewer = ShadowDialog.getLatestDialog()
        assertTrue(viewer.isShowing && viewer !is MaterialDialog)
        viewer.dismiss()

        // The hashtag starts UserMomentsActivity, built from the recorded intent. There the
        // viewer's own moment with the same topic shows as a card without photos and with the same
        // hashtag.
        row(beach).findViewById<View>(ViewIds.hashTag).performClick()
        val travel = Robolectric.buildActivity(UserMomentsActivity::class.java, shadowOf(main).nextStartedActivity).setup().get()
        travel.recyclerView.rowOf(mine).card(0, "#Travel")

        // Tapping the text-only row must start MomentsDetailActivity.
        row(words).performClick()
        val next = shadowOf(main).nextStartedActivity
        assertEquals(MomentsDetailActivity::class.java.name, next.component!!.className)
        val detail = Robolectric.buildActivity(MomentsDetailActivity::class.java, next).setup().get()
        // Content of each item in the detail list, moment first and then comments; any other item
        // maps to null.
        fun shown() = detail.items.map { it.currentModel() }.map { (it as? ItemMomentsModel)?.content ?: (it as? ItemMomentsCommentModel)?.content }
        // Comments come newest first, so "earlier 19" follows the moment, and the list ends with a
        // loading item for the next page.
        waitFor("moment and the newest comments") { shown().take(2) == listOf(words, "earlier 19") }
        assertTrue("a further page to scroll to", detail.items.last() is LoadingItemViewModel)
        detail.findViewById<EditText>(R.id.edit).setText("great")
        detail.findViewById<View>(R.id.send).performClick()
        // The sent comment is placed right after the moment, ahead of "earlier 19".
        waitFor("new comment shown after the moment") { shown().take(3) == listOf(words, "great", "earlier 19") }
        // Scrolling to the end loads the next page. The exact list expected is the moment, then
        // "great", then "earlier 19" down to "earlier 0": 22 entries, so a second "great" from the
        // next page would fail it.
        detail.recyclerView.scrollToPosition(detail.items.size - 1)
        waitFor("next page") { detail.items.none { it is LoadingItemViewModel } }
        assertEquals(listOf(words, "great") + (19 downTo 0).map { "earlier $it" }, shown())
        // The server stores the comment with the viewer as begins_user_id.
        assertTrue(comments(id).any { it.comment_content == "great" && it.begins_user_id == UserService.user!!.user_id })
    }
}
