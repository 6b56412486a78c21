/*
 * Alice taps the location button in the chat's extension bar, and the test checks that this starts
 * MapActivity with true under data. The place is then supplied by posting a MapLocation on
 * EventBus instead of driving the map screen. Bella then opens the same chat and taps the location
 * message. The resulting map intent must carry the latitude and longitude that were sent.
 */
package com.ixbeno.messages

import android.view.View
import android.view.ViewGroup
import android.widget.ListView
import com.ixbeno.ui.common.MapActivity
import com.ixbeno.utils.MapLocation
import com.ixbeno.waitFor
import com.sudy.les.R
import com.torririx.base.util.extensions.EventBus
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** J7: I send my place from the chat's location button; the other opens it on the map at the same coordinates. */
@RunWith(RobolectricTestRunner::class)
class LocationTest {

    @Before
    fun setUp() = consent()

    @Test
    fun aSentLocationOpensOnTheMapAtItsCoordinates() {
        val bella = member(name = "Bella")
        val alice = member(name = "Alice")
        signIn(alice)
        val chat = chatWith(mainActivity(), bella)
        started(chat)
        val bar = chat.findViewById<ViewGroup>(R.id.rc_extension)
        // The second child of the extension bar is the location button.
        bar.getChildAt(1).performClick()
        val picker = shadowOf(chat).nextStartedActivity
        assertEquals(MapActivity::class.java.name, picker.component!!.className)
        assertTrue(picker.getBooleanExtra("data", false))
        // What the map picker posts on "submit" for the place it shows (MapActivity.onOptionsItemSelected).
        EventBus.post(MapLocation(48.85, 2.35, "", "Paris"))
        // The chat row shows the place's name, Paris, as the message text.
        waitFor("location sent") { chat.messages() == listOf("Paris") }

        signIn(bella)
        val other = chatWith(mainActivity(), alice)
        waitFor("location received") { other.messages() == listOf("Paris") }
        started(other)
        val list = other.findViewById<ListView>(R.id.rc_list)
        // The location is the only message here, so it is row 0.
        list.adapter.getView(0, null, list).findViewById<View>(R.id.rc_content).performClick()
        val map = shadowOf(other).nextStartedActivity
        assertEquals(MapActivity::class.java.name, map.component!!.className)
        // Latitude travels as data1 and longitude as data2; the 1e-9 tolerance only allows for
        // double rounding.
        assertEquals(48.85, map.getDoubleExtra("data1", 0.0), 1e-9)
        assertEquals(2.35, map.getDoubleExtra("data2", 0.0), 1e-9)
    }
}
