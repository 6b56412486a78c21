/*
 * Drives the meetup screens against TestBackend. It covers browsing the meetups page of the
 * Moments tab and applying to another member's meetup, posting a meetup from My meetups and
 * deleting it, and the location handling of the post screen and tracker. Data is made by signing
 * up members and sending the app's own requests through await. Results are checked in the UI and
 * by reading back from the server with myMeetups. Screens started for a result are built by hand
 * from the recorded intent, and their results are handed back with receiveResult.
 */
package com.ixbeno.moments

import android.Manifest
import android.app.Activity
import android.location.LocationManager
import android.view.View
import android.widget.EditText
import androidx.recyclerview.widget.RecyclerView
import com.afollestad.materialdialogs.MaterialDialog
import com.afollestad.materialdialogs.WhichButton
import com.afollestad.materialdialogs.actions.getActionButton
import com.google.android.material.checkbox.MaterialCheckBox
import com.ixbeno.TestBackend
import com.ixbeno.UserService
import com.ixbeno.ViewIds
import com.ixbeno.content.request.GetMyMeetups
import com.ixbeno.content.response.Meetup
import com.ixbeno.items.meetup.MeetupViewModel
import com.ixbeno.network.base.BaseListRequest
import com.ixbeno.network.request.PostMeetupRequest
import com.ixbeno.ui.meetup.MeetupFragment
import com.ixbeno.ui.meetup.MyMeetupActivity
import com.ixbeno.ui.meetup.PostMeetupActivity
import com.ixbeno.utils.LocationHelper
import com.ixbeno.waitFor
import com.sudy.les.R
import com.torririx.base.location.LocationModel
import com.torririx.base.util.LocationChanged
import com.torririx.base.util.extensions.EventBus
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

/** J25-J27: meetups are browsed and applied to, posted from My meetups, listed there and deleted. */
@RunWith(RobolectricTestRunner::class)
class MeetupsTest {

    /**
     * Only reads TestBackend.server, so whatever its first access does happens before each test.
     */
    @Before
    fun server() {
        TestBackend.server
    }

    /**
     * The signed-in member's own meetups as the server lists them. Gives an empty list when the
     * request ends without a value or fails, since await then returns null.
     */
    private fun myMeetups(): List<Meetup> = await("my meetups", BaseListRequest(GetMyMeetups()).requestList(true)) ?: emptyList()

    /**
     * Searches only children the RecyclerView has laid out, matching exact text through withText,
     * so a row scrolled out of view is not found.
     */
    private fun RecyclerView.rowWith(text: String): View {
        waitFor("row $text") { (0 until childCount).any { getChildAt(it).withText(text) != null } }
        return (0 until childCount).map { getChildAt(it) }.first { it.withText(text) != null }
    }

    @Test
    fun browseMeetupsAndApplyToOne() {
        // Each signUpAs makes a new member, and the request after it goes out as that member. The
        // author and a second member post one meetup each, and a third member of the other type
        // views both.
        val author = signUpAs("d")
        await("meetup", PostMeetupRequest("1", "dinner by the sea", null, emptyList()) {}.request())
        signUpAs("d")
        await("meetup", PostMeetupRequest("2", "weekend trip", null, emptyList()) {}.request())
        val viewer = signUpAs("b")
        // Page 2 of the Moments tab is the meetups page, per openMomentsTab.
        val (main, tab) = openMomentsTab(2)
        val meetups = tab.child<MeetupFragment>()
        // Reads contents from the list's view models, so meetups whose rows are not laid out yet
        // also count.
        fun texts() = meetups.items.mapNotNull { (it as? MeetupViewModel)?.currentModel()?.content }
        waitFor("both meetups") { "dinner by the sea" in texts() && "weekend trip" in texts() }
        val row = meetups.recyclerView.rowWith("dinner by the sea")
        // without message rights Apply offers them
        row.findViewById<View>(ViewIds.apply).performClick()
        waitFor("permission prompt") { ShadowDialog.getLatestDialog()?.isShowing == true }
        ShadowDialog.getLatestDialog().dismiss()
        // Dismissing the prompt must leave the main screen with no started activity.
        assertEquals(null, shadowOf(main).peekNextStartedActivity())

        // beauty-verified (and agreed to the data terms), Apply opens the chat with the author
        TestBackend.server.verify(viewer.user_id, true)
        // The server-side verification is not relied on alone: the local user is also replaced
        // with a copy whose is_verify is changed before Apply is tapped again.
        UserService.user = viewer.copy(is_verify = "2")
        val app = org.robolectric.RuntimeEnvironment.getApplication()
        android.provider.Settings.System.putString(app.contentResolver, android.provider.Settings.Secure.ANDROID_ID, "a12-device")
        com.ixbeno.isEnabled = true
        row.findViewById<View>(ViewIds.apply).performClick()
        // This time Apply starts an activity at once; its data URI carries the author's id as
        // targetId.
        val chat = shadowOf(main).nextStartedActivity
        assertEquals(author.user_id, chat.data!!.getQueryParameter("targetId"))
        // Applying also records a set in the user cache under a key built from the author's id.
        assertEquals(setOf("1"), UserService.getUserCache()!!.getStringSet2("meet_up_${author.user_id}"))
    }

    @Test
    fun postListAndDeleteMyMeetups() {
        signUpAs("b")
        val my = Robolectric.buildActivity(MyMeetupActivity::class.java).setup().get()
        // the screen allows a new post 200 ms after its list arrives
        waitFor("create enabled") { shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(50)); MyMeetupActivity.isCanCreate() }
        my.findViewById<View>(ViewIds.create).performClick()
        // Create opens a MaterialDialog of meetup types. Clicking the first type starts
        // PostMeetupActivity for a result.
        val dialog = ShadowDialog.getLatestDialog() as MaterialDialog
        val types = dialog.view.findViewById<RecyclerView>(ViewIds.meetupTypes)
        waitFor("meetup types") { types.childCount > 0 }
        types.getChildAt(0).performClick()
        val request = shadowOf(my).nextStartedActivityForResult
        assertEquals(PostMeetupActivity::class.java.name, request.intent.component!!.className)

        // Robolectric only records the start, so the post screen is built from the recorded
        // intent.
        val post = Robolectric.buildActivity(PostMeetupActivity::class.java, request.intent).setup().get()
        post.findViewById<EditText>(ViewIds.input).setText("coffee on sunday")
        post.findViewById<View>(ViewIds.done).performClick()
        waitFor("posted") { post.isFinishing }
        // The post ends with RESULT_OK, and on the server the fresh member's list holds exactly
        // this one meetup.
        assertEquals(Activity.RESULT_OK, shadowOf(post).resultCode)
        assertEquals(listOf("coffee on sunday"), myMeetups().map { it.board_description })
        // The result is handed back to My meetups by hand, after which the new meetup's row is
        // expected in its list.
        shadowOf(my).receiveResult(request.intent, Activity.RESULT_OK, null)
        val list = my.findViewById<RecyclerView>(R.id.recyclerView)
        val row = list.rowWith("coffee on sunday")

        // Delete asks for confirmation in a MaterialDialog, and its positive button confirms.
        row.findViewById<View>(ViewIds.delete).performClick()
        (ShadowDialog.getLatestDialog() as MaterialDialog).getActionButton(WhichButton.POSITIVE).performClick()
        // The deletion is checked on the server first, then the row's removal from the laid-out
        // list.
        waitFor("deleted on the server") { myMeetups().isEmpty() }
        waitFor("row gone") { (0 until list.childCount).none { list.getChildAt(it).withText("coffee on sunday") != null } }
        assertTrue(true)
    }

    /** With GPS on and the permission granted but no fix yet the post screen opens; a fix the geocoder finds no address for asks for the location again. */
    @Test
    fun postScreenOpensBeforeTheFirstLocationFix() {
        signUpAs("b")
        val app = org.robolectric.RuntimeEnvironment.getApplication()
        // Location and GPS are on and the permissions are granted, but the provider holds no
        // location, so no fix is known when the post screen opens.
        shadowOf(app.getSystemService(LocationManager::class.java)).apply { setLocationEnabled(true); setProviderEnabled(LocationManager.GPS_PROVIDER, true) }
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_NETWORK_STATE)
        LocationHelper.provider.location = null
        val my = Robolectric.buildActivity(MyMeetupActivity::class.java).setup().get()
        waitFor("create enabled") { shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(50)); MyMeetupActivity.isCanCreate() }
        my.findViewById<View>(ViewIds.create).performClick()
        val types = (ShadowDialog.getLatestDialog() as MaterialDialog).view.findViewById<RecyclerView>(ViewIds.meetupTypes)
        waitFor("meetup types") { types.childCount > 0 }
        types.getChildAt(0).performClick()
        // Same route as in postListAndDeleteMyMeetups: create, first meetup type, then the post
        // screen built from the recorded intent.
        val post = Robolectric.buildActivity(PostMeetupActivity::class.java, shadowOf(my).nextStartedActivityForResult.intent).setup().get()
        val prompt = post.findViewById<View>(ViewIds.accessLocation)
        val box = post.findViewById<MaterialCheckBox>(ViewIds.displayLocation)
        // Before any fix the display-location box is shown and the location prompt is hidden.
        assertTrue(box.isShown && !prompt.isShown)

        // the first fix arrives, at a place the geocoder has no address for
        EventBus.post(LocationChanged(LocationModel(48.85, 2.35)))
        // The wait needs all three changes together: prompt shown, box unchecked and box hidden.
        waitFor("location prompt") { prompt.isShown && !box.isChecked && !box.isShown }
    }

    /** Each post screen starts the tracker again; the network provider keeps one listener, not one per start. */
    @Test
    fun trackerStartedAgainKeepsOneNetworkListener() {
        val app = org.robolectric.RuntimeEnvironment.getApplication()
        val locations = shadowOf(app.getSystemService(LocationManager::class.java))
        locations.setLocationEnabled(true)
        locations.setProviderEnabled(LocationManager.NETWORK_PROVIDER, true)
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_COARSE_LOCATION)
        // The tracker is made on the application directly, with only the network provider enabled
        // and only coarse location granted, so the listener count concerns that provider alone.
        val tracker = com.torririx.base.location.LocationTracker(app)
        tracker.start()
        tracker.start()
        assertEquals(1, locations.getLocationUpdateListeners(LocationManager.NETWORK_PROVIDER).size)
    }
}
