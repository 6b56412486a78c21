/*
 * Covers comment news on a member's moments. bellaCommentsOnAlicesMoment posts a moment as Alice,
 * comments on it as Bella, and leaves Alice signed in. The tests read the news either from the
 * Messages row of conversation 3269 or through openNews, which opens that conversation and follows
 * it to MomentsNewsActivity. The second test deletes the comment and then the moment, reopening
 * the news after each. It checks that tapping the row first opens the moment, then posts an error
 * on EventBus and starts nothing.
 */
package com.ixbeno.messages

import android.view.View
import android.widget.ListView
import android.widget.TextView
import com.ixbeno.content.request.DeleteComment
import com.ixbeno.content.request.DeleteMoment
import com.ixbeno.content.request.GetMomentsList
import com.ixbeno.content.request.PostMoments
import com.ixbeno.content.request.SubmitComment
import com.ixbeno.content.response.Moments
import com.ixbeno.content.response.MomentsComment
import com.ixbeno.network.base.BaseRequest
import com.ixbeno.network.base.BaseListRequest
import com.ixbeno.ui.common.MomentsDetailActivity
import com.ixbeno.ui.message.moments.MomentsNewsActivity
import com.ixbeno.utils.UnreadManager
import com.ixbeno.utils.rong.IMUtil
import com.ixbeno.waitFor
import com.sudy.les.R
import com.torririx.base.util.ErrorMessage
import com.torririx.base.util.extensions.EventBus
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** J11: comments on my moments reach me as Moments news, the IM conversation of 3269 in Messages; reading clears its count. */
@RunWith(RobolectricTestRunner::class)
class MomentsNewsTest {

    @Before
    fun setUp() = consent()

    /** Alice posts a moment, Bella comments on it; returns the moment's and the comment's ids, with Alice signed in again. */
    private fun bellaCommentsOnAlicesMoment(alice: Member): Pair<String, String> {
        // Bella is created here, so each call signs up a new commenter.
        val bella = member(name = "Bella")
        signIn(alice)
        act(PostMoments("My first moment", ""))
        signIn(bella)
        var moments: List<Moments>? = null
        // Alice is a new account whose only moment is the one just posted, so first() below is
        // that moment.
        BaseListRequest(GetMomentsList.user(alice.id)).requestList(null).subscribe { moments = it }
        waitFor("Alice's moment") { moments != null }
        var comment: MomentsComment? = null
        // The comment request emits the created comment, whose id is returned so the comment can
        // be deleted later.
        BaseRequest(SubmitComment(moments!!.first().moment_id, alice.id, "Lovely picture")).request().subscribe { comment = it }
        waitFor("comment") { comment != null }
        signIn(alice)
        return moments!!.first().moment_id to comment!!.comment_id
    }

    /**
     * Opening the 3269 chat is expected to finish the chat screen at once and start
     * MomentsNewsActivity instead, which is then built from that intent.
     */
    private fun openNews(main: android.app.Activity): MomentsNewsActivity {
        IMUtil.startPrivateChat(main, "3269", "")
        val conversation = openChat(main)
        assertTrue(conversation.isFinishing)
        val intent = shadowOf(conversation).nextStartedActivity
        assertEquals(MomentsNewsActivity::class.java.name, intent.component!!.className)
        return Robolectric.buildActivity(MomentsNewsActivity::class.java, intent).setup().get()
    }

    @Test
    fun aCommentOnMyMomentShowsInMomentsNews() {
        bellaCommentsOnAlicesMoment(member(name = "Alice"))
        val main = mainActivity()
        waitFor("the Moments news row") { main.conversations().any { it.conversationTargetId == "3269" } }
        val list = main.findViewById<ListView>(R.id.rc_list)
        fun row(): Pair<Int, View> = main.conversations().indexOfFirst { it.conversationTargetId == "3269" }.let { it to list.adapter.getView(it, null, list) }
        // row() calls getView again, so each poll reads a newly bound row.
        waitFor("its count") { row().second.findViewById<TextView>(R.id.rc_unread_message).text == "1" }
        assertEquals("Moments news", row().second.findViewById<TextView>(R.id.rc_conversation_title).text.toString())
        // Drains the queue so that the row click's start is what is read next.
        started(main)
        row().let { (i, v) -> list.performItemClick(v, i, i.toLong()) }
        val intent = shadowOf(main).nextStartedActivity
        assertEquals(MomentsNewsActivity::class.java.name, intent.component!!.className)
        val news = Robolectric.buildActivity(MomentsNewsActivity::class.java, intent).setup().get()
        waitFor("Bella's comment") { layOut(news); texts(news.window.decorView).containsAll(listOf("Bella", "Lovely picture")) }
        // Opening the news is expected to bring UnreadManager's comment count down to zero.
        waitFor("the count cleared") { UnreadManager.getCommentCount() == 0 }
    }

    @Test
    fun newsOfADeletedMomentSaysSoAndOfADeletedCommentOpensTheMoment() {
        val alice = member(name = "Alice")
        val (moment, comment) = bellaCommentsOnAlicesMoment(alice)
        // Alice deletes Bella's comment on her own moment.
        act(DeleteComment(moment, comment))
        var news = openNews(mainActivity())
        // With the comment gone, the row reads The comment was deleted, yet tapping it still opens
        // the moment's detail.
        waitFor("the row") { layOut(news); "The comment was deleted" in texts(news.window.decorView) }
        started(news)
        news.recyclerView.getChildAt(0).performClick()
        assertEquals(listOf(MomentsDetailActivity::class.java.name), started(news))

        // After the moment itself is deleted, the row still lists Bella, but tapping it only
        // reports an error.
        act(DeleteMoment(moment))
        news = openNews(mainActivity())
        waitFor("the row") { layOut(news); "Bella" in texts(news.window.decorView) }
        val errors = mutableListOf<String>()
        // Collects every ErrorMessage posted during the click; the subscription is disposed right
        // afterwards, so later errors are not counted.
        val d = EventBus.observe(ErrorMessage::class.java).subscribe { errors += it.message }
        news.recyclerView.getChildAt(0).performClick()
        d.dispose()
        assertEquals(listOf(RuntimeEnvironment.getApplication().getString(R.string.moment_delete)), errors)
        // No screen was started, so the deleted moment is not opened.
        assertTrue(started(news).isEmpty())
    }
}
