/*
 * Walks from the Me tab through edit profile to the contact editor. There it checks that an email
 * contact is validated, that a non-VIP is stopped from adding a second one, and that a valid one
 * is saved on the server. openContactEditor returns both the edit-profile screen and the editor,
 * because the saved contact must show up on the edit screen after the editor closes.
 */
package com.ixbeno.profile

import android.view.View
import android.widget.EditText
import com.ixbeno.TestBackend
import com.ixbeno.signUp
import com.ixbeno.ui.contact.ContactInfoActivity
import com.ixbeno.ui.contact.SelectContactActivity
import com.ixbeno.ui.me.EditProfileActivity
import com.ixbeno.ui.me.MeFragment
import com.ixbeno.waitFor
import com.sudy.les.R
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

@RunWith(RobolectricTestRunner::class)
class ContactInfoTest {

    private fun openContactEditor(): Pair<EditProfileActivity, ContactInfoActivity> {
        // Opens MainActivity on the profile tab, whose shown fragment is the MeFragment used
        // below.
        val main = startOnTab(R.id.ac_main_tab_profile)
        (shownFragment(main) as MeFragment).requireView().findViewById<View>(R.id.editProfile).performClick()
        val edit = next(main, EditProfileActivity::class.java)
        edit.findViewById<View>(R.id.ac_edit_profile_add_contact).performClick()
        val select = next(edit, SelectContactActivity::class.java)
        select.findViewById<View>(R.id.layout1).performClick() // Email
        // Lets 600 ms pass so the select screen has started the editor before next reads it.
        later(600)
        return edit to next(select, ContactInfoActivity::class.java)
    }

    /** My contact info: pick Email, a wrong address is refused with its message, a right one is saved; a non-VIP may not add a second. */
    @Test
    fun editMyContactInfo() {
        TestBackend.server
        val user = signUp(type = "b")
        val (edit, contact) = openContactEditor()
        val content = contact.findViewById<EditText>(R.id.content1)
        // An address without email form must be refused with email_format_incorrect.
        content.setText("not-an-email")
        shadowOf(contact).clickMenuItem(R.id.menu_ac_edit_info_photo_submit)
        waitFor("format message") { contact.showsText(contact.getString(R.string.email_format_incorrect)) }
        // For a non-VIP, add opens a dialog instead of a second field; it is dismissed to go on.
        contact.findViewById<View>(R.id.add).performClick()
        waitFor("upgrade prompt") { ShadowDialog.getLatestDialog()?.isShowing == true }
        ShadowDialog.getLatestDialog().dismiss()
        content.setText("me@example.com")
        shadowOf(contact).clickMenuItem(R.id.menu_ac_edit_info_photo_submit)
        waitFor("saved") { contact.isFinishing }
        // The first contact icon on the edit screen becomes visible once the save lands.
        waitFor("icon on the edit screen") { edit.findViewById<View>(R.id.ac_edit_profile_contact_info_1).visibility == View.VISIBLE }
        val detail = sudyDetail(user.user_id)
        assertEquals("me@example.com", detail.contact_info.single().contact_info_content)
        // single() demands exactly one stored contact, with the type the test asserts, "1".
        assertEquals("1", detail.contact_info.single().contact_info_type)
    }
}
