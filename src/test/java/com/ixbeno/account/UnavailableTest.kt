package com.ixbeno.account

import android.widget.TextView
import com.ixbeno.TestBackend
import com.ixbeno.UserService
import com.ixbeno.signUp
import com.ixbeno.ui.MainActivity
import com.ixbeno.ui.me.EditProfileActivity
import com.ixbeno.ui.unavailable.UnavailableActivity
import com.ixbeno.utils.EditUnavailableProfileEvent
import com.ixbeno.waitFor
import com.sudy.les.R
import com.torririx.base.util.extensions.EventBus
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** Voted out while in the app: the unavailable profile screen shows, Back stays, and it closes once the profile is edited. */
@RunWith(RobolectricTestRunner::class)
class UnavailableTest {

    @Before
    fun backend() {
        TestBackend.server
        UserService.user = null
    }

    @Test
    fun votedOutProfileIsFixedThroughEditProfile() {
        val user = signUp()
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        UserService.voteOut()
        waitFor("unavailable screen") { shadowOf(main).peekNextStartedActivity() != null }
        val unavailable = next(main, UnavailableActivity::class.java)
        assertEquals(user.realname, unavailable.view<TextView>(R.id.name).text.toString())
        unavailable.onBackPressed()
        assertFalse(unavailable.isFinishing)
        unavailable.click(R.id.edit)
        waitFor("edit profile") { shadowOf(unavailable).peekNextStartedActivity() != null }
        val edit = shadowOf(unavailable).nextStartedActivity
        assertEquals(EditProfileActivity::class.java.name, edit.component!!.className)
        assertFalse(edit.getBooleanExtra("data", true))
        // What EditProfileActivity posts once the unavailable profile is saved.
        EventBus.post(EditUnavailableProfileEvent)
        waitFor("closed") { unavailable.isFinishing }
    }
}
