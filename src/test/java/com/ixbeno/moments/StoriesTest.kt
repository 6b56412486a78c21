/*
 * Exercises stories under Robolectric against the test backend. Recording is driven by touch
 * events on the CaptureStoryButton while the main looper is advanced by hand; then the words are
 * typed and posted. Results are checked on the server through GetStories and on the Story grid and
 * list screens. grant() runs before each test to touch the backend and grant camera, audio and
 * storage. The browse test signs up three accounts in turn, recording as the first two, then sets
 * UserService.user back to the first author to delete.
 */
package com.ixbeno.moments

import android.Manifest
import android.app.Activity
import android.os.Looper
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.afollestad.materialdialogs.MaterialDialog
import com.afollestad.materialdialogs.WhichButton
import com.afollestad.materialdialogs.actions.getActionButton
import com.ixbeno.TestBackend
import com.ixbeno.UserService
import com.ixbeno.ViewIds
import com.ixbeno.content.request.GetStories
import com.ixbeno.content.response.Story
import com.ixbeno.items.moments.AddStoryModel
import com.ixbeno.items.story.ItemStoryViewModel
import com.ixbeno.network.base.BaseListRequest
import com.ixbeno.ui.common.UserProfileActivity
import com.ixbeno.ui.find.moments.HotMomentsFragment
import com.ixbeno.ui.report.ReportActivity
import com.ixbeno.ui.story.PlayStoryActivity
import com.ixbeno.ui.story.RecordStoryActivity
import com.ixbeno.ui.story.StoryListActivity
import com.ixbeno.waitFor
import com.ixbeno.widgets.CaptureStoryButton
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
import java.time.Duration

/** J22-J24: stories are recorded and published, browsed on the Story page, watched, liked, reported and deleted. */
@RunWith(RobolectricTestRunner::class)
class StoriesTest {

    @Before
    fun grant() {
        TestBackend.server
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA,
                Manifest.permission.RECORD_AUDIO, Manifest.permission.WRITE_EXTERNAL_STORAGE)
    }

    /**
     * Depth-first search for the first view of type, the receiver included; null when no view
     * matches.
     */
    private fun <V : View> View.find(type: Class<V>): V? = when {
        type.isInstance(this) -> type.cast(this)
        this is ViewGroup -> (0 until childCount).asSequence().mapNotNull { getChildAt(it).find(type) }.firstOrNull()
        else -> null
    }

    /** Holds the capture button over the camera stand-in for two seconds, types [words] and publishes. */
    private fun record(recorder: Activity, words: String) {
        val root = recorder.window.decorView
        val capture = root.find(CaptureStoryButton::class.java)!!
        // Down at time 0, the looper idled for two seconds, then up at 2000 ms: the press counts
        // as a two-second hold.
        capture.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 10f, 10f, 0))
        // Robolectric's main looper runs delayed work only when idled, so the button's timed work
        // for the two seconds runs here.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2))
        capture.dispatchTouchEvent(MotionEvent.obtain(0, 2000, MotionEvent.ACTION_UP, 10f, 10f, 0))
        // The first EditText in the window is the words field, shown once recording ends.
        val edit = root.find(EditText::class.java)!!
        waitFor("words and publish shown") { edit.visibility == View.VISIBLE }
        edit.setText(words)
        // The Post button is found by its label; the recorder finishes once publishing is done.
        root.withText(recorder.getString(com.sudy.les.R.string.post))!!.performClick()
        waitFor("story published") { recorder.isFinishing }
    }

    /**
     * Lists the stories of userId from the server. A null result from await becomes an empty list,
     * so callers can use single() or none() directly.
     */
    private fun storiesOf(userId: String): List<Story> =
            await("stories", BaseListRequest(GetStories(userId)).requestList(true)) ?: emptyList()

    /**
     * Records with no launch Intent, for stories made outside the add-story cell.
     */
    private fun recordStory(words: String) = record(Robolectric.buildActivity(RecordStoryActivity::class.java).setup().get(), words)

    @Test
    fun recordAndPublishFromTheAddStoryCell() {
        val me = signUpAs("b")
        val (main, tab) = openMomentsTab(0)
        val stories = tab.child<HotMomentsFragment>()
        // Waits until the grid's items include the AddStoryModel entry.
        waitFor("add story cell") { stories.items.any { it is AddStoryModel } }
        val list = stories.recyclerView
        fun cell() = (0 until list.childCount).map { list.getChildAt(it) }
                .firstOrNull { list.getChildAdapterPosition(it).let { p -> p >= 0 && stories.items[p] is AddStoryModel } }
        // cell() maps each laid-out child to its adapter position and picks the one whose item is
        // AddStoryModel. Children without a position (negative) are skipped.
        waitFor("add story cell laid out") { cell() != null }
        cell()!!.performClick()
        val next = shadowOf(main).nextStartedActivity
        assertEquals(RecordStoryActivity::class.java.name, next.component!!.className)
        // The recorder is built from the Intent the cell started.
        record(Robolectric.buildActivity(RecordStoryActivity::class.java, next).setup().get(), "my first story")
        val mine = storiesOf(me.user_id)
        // Exactly one story for this user, with the typed words.
        assertEquals(listOf("my first story"), mine.map { it.story_words })
        // My stories (the Me tab's entry) lists it
        val myStories = Robolectric.buildActivity(StoryListActivity::class.java,
                android.content.Intent(main, StoryListActivity::class.java).putExtra("data", me.user_id)).setup().get()
        // The StoryListActivity for this user id must hold an item whose model carries the words.
        waitFor("my story listed") { myStories.items.any { (it as? ItemStoryViewModel)?.currentModel()?.storyWord == "my first story" } }
    }

    /** A quick press, released before a second, cancels the recording: no words field and no Post button. */
    @Test
    fun aRecordingCancelledByAnEarlyReleaseOffersNoPost() {
        signUpAs("b")
        val recorder = Robolectric.buildActivity(RecordStoryActivity::class.java).setup().get()
        val root = recorder.window.decorView
        val capture = root.find(CaptureStoryButton::class.java)!!
        capture.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 10f, 10f, 0))
        // Up at 300 ms with no looper idling in between, well under a second of hold.
        capture.dispatchTouchEvent(MotionEvent.obtain(0, 300, MotionEvent.ACTION_UP, 10f, 10f, 0))
        // An always-true wait only lets pending looper work run once, so the early release is
        // processed.
        waitFor("the cancel handled") { true }
        assertEquals(View.GONE, root.withText(recorder.getString(com.sudy.les.R.string.post))!!.visibility)
        assertEquals(View.GONE, root.find(EditText::class.java)!!.visibility)
    }

    @Test
    fun browseWatchLikeReportAndDeleteStories() {
        // first is kept: its story is liked, then deleted as its author.
        val first = signUpAs("d")
        recordStory("beach day")
        signUpAs("d")
        recordStory("city walk")
        signUpAs("b")
        val (main, tab) = openMomentsTab(0)
        val grid = tab.child<HotMomentsFragment>()
        fun words() = grid.items.mapNotNull { (it as? ItemStoryViewModel)?.currentModel()?.storyWord }
        // Both authors' stories must be on the grid before one is picked.
        waitFor("both stories on the grid") { "beach day" in words() && "city walk" in words() }

        // watch one: like it, open its author, report it
        val model = grid.items.mapNotNull { (it as? ItemStoryViewModel)?.currentModel() }.first { it.storyWord == "beach day" }
        // The player gets the grid's model as its "data" extra, so no tap on the grid is needed.
        val player = Robolectric.buildActivity(PlayStoryActivity::class.java,
                android.content.Intent(main, PlayStoryActivity::class.java).putExtra("data", model)).setup().get()
        player.findViewById<View>(ViewIds.toggleLike).performClick()
        // The like is read back from the server, where is_like becomes the string "1".
        waitFor("liked on the server") { storiesOf(first.user_id).single().is_like == "1" }
        player.findViewById<View>(ViewIds.avatar).performClick()
        // Each tap starts an activity; nextStartedActivity takes them off in order.
        assertEquals(UserProfileActivity::class.java.name, shadowOf(player).nextStartedActivity.component!!.className)
        player.findViewById<View>(ViewIds.report).performClick()
        assertEquals(ReportActivity::class.java.name, shadowOf(player).nextStartedActivity.component!!.className)

        // my own story: the same screen offers delete
        UserService.user = first
        val own = storiesOf(first.user_id).single()
        // The same story with isLike cleared, played in a second player opened by its author.
        val mine = model.copy(isLike = false)
        val ownPlayer = Robolectric.buildActivity(PlayStoryActivity::class.java,
                android.content.Intent(main, PlayStoryActivity::class.java).putExtra("data", mine)).setup().get()
        // On one's own story the report view opens a confirm dialog, whose POSITIVE button
        // deletes.
        ownPlayer.findViewById<View>(ViewIds.report).performClick()
        (ShadowDialog.getLatestDialog() as MaterialDialog).getActionButton(WhichButton.POSITIVE).performClick()
        waitFor("story deleted") { ownPlayer.isFinishing }
        // The deleted story id is gone from the author's server list.
        assertTrue(storiesOf(first.user_id).none { it.story_id == own.story_id })
    }
}
