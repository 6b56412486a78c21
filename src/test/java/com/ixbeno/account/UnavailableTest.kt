package com.ixbeno.account

import android.view.View
import android.widget.TextView
import com.ixbeno.TestBackend
import com.ixbeno.UserService
import com.ixbeno.profile.pickInDialog
import com.ixbeno.profile.next as nextLoaded
import com.ixbeno.signUp
import com.ixbeno.ui.MainActivity
import com.ixbeno.ui.me.EditProfileActivity
import com.ixbeno.ui.me.EditTextActivity
import com.ixbeno.ui.unavailable.UnavailableActivity
import com.ixbeno.waitFor
import com.sudy.les.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/**
 * Voted out while in the app: the unavailable profile screen shows, Back stays; the member fixes the profile through
 * Edit profile, both screens close, and the next start lands on the tabs, in review again.
 */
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
        // Staff vote the member out; the app learns it as the vote_out push tells it.
        TestBackend.server.certify(user.user_id, "3")
        UserService.voteOut()
        waitFor("unavailable screen") { shadowOf(main).peekNextStartedActivity() != null }
        val unavailable = next(main, UnavailableActivity::class.java)
        assertEquals(user.realname, unavailable.view<TextView>(R.id.name).text.toString())
        unavailable.onBackPressed()
        assertFalse(unavailable.isFinishing)
        unavailable.click(R.id.edit)
        val edit = nextLoaded(unavailable, EditProfileActivity::class.java)
        edit.click(R.id.greetingWords)
        val greeting = next(edit, EditTextActivity::class.java)
        greeting.type(R.id.editText, "Hello again")
        shadowOf(greeting).clickMenuItem(R.id.menu_ac_change_info_save)
        waitFor("greeting saved") { greeting.isFinishing }
        edit.view<View>(R.id.incomeLayout).performClick()
        pickInDialog("Bachelor's degree")
        edit.view<View>(R.id.lookingLayout).performClick()
        pickInDialog("Friendship")
        edit.onBackPressed()
        waitFor("both screens closed") { edit.isFinishing && unavailable.isFinishing }
        assertEquals("1", UserService.user!!.is_certified)
        assertFalse(Robolectric.buildActivity(MainActivity::class.java).setup().get().isFinishing)
    }
}
