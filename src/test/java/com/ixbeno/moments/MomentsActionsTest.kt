package com.ixbeno.moments

import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.TextView
import android.widget.Spinner
import androidx.recyclerview.widget.RecyclerView
import com.afollestad.materialdialogs.MaterialDialog
import com.afollestad.materialdialogs.WhichButton
import com.afollestad.materialdialogs.actions.getActionButton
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
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

/** J15-J18 on the "Latest" feed: like, comment and reply, the "more" menu, and a moment's detail. */
@RunWith(RobolectricTestRunner::class)
class MomentsActionsTest {

    @Before
    fun server() {
        TestBackend.server
    }

    private lateinit var main: MainActivity
    private lateinit var feed: MomentsFragment

    /** Opens the "Latest" feed, where the newest moments come first. */
    private fun openLatest() {
        val (activity, tab) = openMomentsTab(1)
        main = activity
        val all = tab.child<AllMomentsFragment>()
        all.requireView().findViewById<Spinner>(R.id.spinner).setSelection(2)
        waitFor("latest feed") { all.child<MomentsFragment>().arguments?.getString("data") == "1" }
        feed = all.child()
    }

    /** The feed's row of the moment with [text], scrolled into view. */
    private fun row(text: String): View {
        val list = feed.recyclerView
        waitFor("moment $text") { feed.items.any { (it.currentModel() as? ItemMomentsModel)?.content == text } }
        list.scrollToPosition(feed.items.indexOfFirst { (it.currentModel() as? ItemMomentsModel)?.content == text })
        waitFor("row $text") { (0 until list.childCount).any { list.getChildAt(it).withText(text) != null } }
        return (0 until list.childCount).map { list.getChildAt(it) }.first { it.withText(text) != null }
    }

    private fun View.containing(text: String): View? = when {
        this is TextView && this.text.contains(text) -> this
        this is ViewGroup -> (0 until childCount).asSequence().mapNotNull { getChildAt(it).containing(text) }.firstOrNull()
        else -> null
    }

    private fun model(text: String) = feed.items.mapNotNull { it.currentModel() as? ItemMomentsModel }.first { it.content == text }

    private fun comments(momentId: String): List<MomentsComment> =
            await("comments", BaseListRequest(GetComments(momentId)).requestList(true)) ?: emptyList()

    private fun dialog() = ShadowDialog.getLatestDialog() as MaterialDialog

    private fun chooseInDialog(item: String) {
        val d = dialog()
        waitFor("dialog item $item") { d.window!!.decorView.withText(item) != null }
        var v: View = d.window!!.decorView.withText(item)!!
        while (!v.hasOnClickListeners()) v = v.parent as View
        v.performClick()
    }

    private fun send(text: String) {
        main.findViewById<EditText>(R.id.edit).setText(text)
        main.findViewById<View>(R.id.send).performClick()
    }

    @Test
    fun likeCommentAndReplyOnTheFeed() {
        val author = signUpAs("b")
        val text = "sunset ${System.nanoTime()}"
        val id = postMoment(text)
        val other = signUpAs("d")
        await("comment", SubmitCommentRequest(id, "lovely", "").request())
        signUpAs("d")
        openLatest()

        row(text).findViewById<View>(ViewIds.likeLayout).performClick()
        waitFor("liked") { model(text).like && model(text).likeCount == 1 }
        assertEquals("1", momentsOf(author).single().is_liked)

        row(text).findViewById<View>(ViewIds.commentNumberLayout).performClick()
        waitFor("comment bar") { main.findViewById<View>(R.id.editLayout).visibility == View.VISIBLE }
        send("nice picture")
        waitFor("comment on the server") { comments(id).any { it.comment_content == "nice picture" } }
        waitFor("comment on the row") { model(text).comments.any { it.content == "nice picture" } }

        // reply to the other user's comment
        (row(text).containing("lovely")!!.parent as View).performClick()
        chooseInDialog(main.getString(R.string.reply))
        waitFor("reply hint") { main.findViewById<EditText>(R.id.edit).hint?.startsWith("@") == true }
        send("thanks")
        waitFor("reply on the server") { comments(id).any { it.comment_content == "thanks" } }
        assertEquals(other.user_id, comments(id).first { it.comment_content == "thanks" }.to_user_id)
    }

    @Test
    fun moreMenuHidesBlocksAndReports() {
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
        assertEquals(ReportActivity::class.java.name, shadowOf(main).nextStartedActivity.component!!.className)

        row(hidden).findViewById<View>(ViewIds.moreLayout).performClick()
        chooseInDialog(main.getString(R.string.hide_this_post))
        waitFor("hidden row gone") { feed.items.none { (it.currentModel() as? ItemMomentsModel)?.content == hidden } }

        row(fromBlocked).findViewById<View>(ViewIds.moreLayout).performClick()
        chooseInDialog(main.getString(R.string.block))
        dialog().getActionButton(WhichButton.POSITIVE).performClick()
        waitFor("blocked author's row gone") { feed.items.none { (it.currentModel() as? ItemMomentsModel)?.userId == blocked.user_id } }
        // after a refresh the hidden moment stays hidden and the blocked author's moment is not served
        feed.requestRefresh()
        waitFor("refreshed") { feed.items.isNotEmpty() }
        assertTrue(feed.items.none { (it.currentModel() as? ItemMomentsModel)?.content in listOf(hidden, fromBlocked) })
    }

    @Test
    fun detailShowsTheMomentAndItsComments() {
        signUpAs("b")
        val text = "detail ${System.nanoTime()}"
        val id = postMoment(text)
        await("comment", SubmitCommentRequest(id, "first!", "").request())
        signUpAs("d")
        openLatest()
        row(text).performClick()
        val next = shadowOf(main).nextStartedActivity
        assertEquals(MomentsDetailActivity::class.java.name, next.component!!.className)
        val detail = Robolectric.buildActivity(MomentsDetailActivity::class.java, next).setup().get()
        fun shown() = detail.items.map { it.currentModel() }.map { (it as? ItemMomentsModel)?.content ?: (it as? ItemMomentsCommentModel)?.content }
        waitFor("moment and comment") { shown().take(2) == listOf(text, "first!") }
        detail.findViewById<EditText>(R.id.edit).setText("great")
        detail.findViewById<View>(R.id.send).performClick()
        waitFor("new comment shown after the moment") { shown().take(3) == listOf(text, "great", "first!") }
        assertTrue(comments(id).any { it.comment_content == "great" && it.begins_user_id == UserService.user!!.user_id })
    }

    @Test
    fun aMomentsPhotoOpensFullScreen() {
        org.robolectric.shadows.ShadowEnvironment.setExternalStorageState(android.os.Environment.MEDIA_MOUNTED)
        com.ixbeno.utils.StorageManager.ensureDirectories()
        val photo = java.io.File(main0().cacheDir, "sea.png")
        photo.outputStream().use { android.graphics.Bitmap.createBitmap(8, 8, android.graphics.Bitmap.Config.ARGB_8888).compress(android.graphics.Bitmap.CompressFormat.PNG, 100, it) }
        signUpAs("b")
        val text = "photo ${System.nanoTime()}"
        postMoment(text, listOf(photo.absolutePath))
        signUpAs("d")
        openLatest()
        val row = row(text)
        assertEquals(1, model(text).imageUrls.size)
        row.findViewById<View>(ViewIds.singleImage).performClick()
        val viewer = ShadowDialog.getLatestDialog()
        assertTrue(viewer.isShowing && viewer !is MaterialDialog)
    }

    private fun main0() = org.robolectric.RuntimeEnvironment.getApplication()
}
