/*
 * Tests the edit profile screen reached from the Me tab. Text rows are edited in EditTextActivity,
 * choice rows are picked in dialogs, and back saves; the join-date switch and the address chooser
 * are covered too. Saving happens on back, and with education unset the screen stays open with a
 * message. The full-save test therefore picks "Bachelor's degree" through incomeLayout before
 * going back. Results are read from the server through sudyDetail and GetUserDetail.
 */
package com.ixbeno.profile

import android.view.View
import android.widget.EditText
import android.widget.TextView
import com.ixbeno.TestBackend
import com.ixbeno.content.request.GetUserDetail
import com.ixbeno.network.base.BaseRequest
import com.ixbeno.signUp
import com.ixbeno.ui.me.EditProfileActivity
import com.ixbeno.ui.me.EditTextActivity
import com.ixbeno.ui.me.MeFragment
import com.ixbeno.waitFor
import com.sudy.les.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class EditProfileTest {

    private fun openEditProfile(): EditProfileActivity {
        // Opens MainActivity on the profile tab, whose shown fragment is the MeFragment.
        val main = startOnTab(R.id.ac_main_tab_profile)
        val me = shownFragment(main) as MeFragment
        me.requireView().findViewById<View>(R.id.editProfile).performClick()
        return next(main, EditProfileActivity::class.java)
    }

    /**
     * Clicking row opens EditTextActivity, where value is typed and saved with the menu item.
     * Returns only after that screen is finishing.
     */
    private fun EditProfileActivity.editText(row: Int, value: String) {
        findViewById<View>(row).performClick()
        val edit = next(this, EditTextActivity::class.java)
        edit.findViewById<EditText>(R.id.editText).setText(value)
        shadowOf(edit).clickMenuItem(R.id.menu_ac_change_info_save)
        waitFor("edit closed") { edit.isFinishing }
    }

    /** Name and greeting typed, education and looking-for picked; back saves them on the server. */
    @Test
    fun editFieldsAndSave() {
        TestBackend.server
        val user = signUp(type = "b")
        val edit = openEditProfile()
        // Waits until the signed-up name has loaded into the row before editing.
        waitFor("current name") { edit.findViewById<TextView>(R.id.name).text.toString() == user.realname }
        edit.editText(R.id.nameLayout, "Anna Edited")
        waitFor("new name") { edit.findViewById<TextView>(R.id.name).text.toString() == "Anna Edited" }
        edit.editText(R.id.greetingWords, "Hello there")
        // The incomeLayout row is the one whose dialog lists "Bachelor's degree", the education
        // choice.
        edit.findViewById<View>(R.id.incomeLayout).performClick()
        pickInDialog("Bachelor's degree")
        edit.findViewById<View>(R.id.lookingLayout).performClick()
        pickInDialog("Friendship")
        // Back, not a save button, sends the edits; the screen closes once they are saved.
        edit.onBackPressed()
        waitFor("saved and closed") { edit.isFinishing }
        val detail = sudyDetail(user.user_id)
        // greeting_words comes from sudyDetail, the name from GetUserDetail's realname.
        assertEquals("Hello there", detail.greeting_words)
        var profile: com.ixbeno.content.response.UserProfile? = null
        BaseRequest(GetUserDetail(user.user_id)).request().subscribe { profile = it }
        waitFor("profile") { profile != null }
        assertEquals("Anna Edited", profile!!.realname)
    }

    /** Back with a required field empty (education) keeps the screen open and says what is missing. */
    @Test
    fun backWithoutEducationSaysSo() {
        TestBackend.server
        signUp(type = "b")
        val edit = openEditProfile()
        // Back right after opening, with no education picked.
        edit.onBackPressed()
        waitFor("message") { edit.showsText(edit.getString(R.string.please_choose_edu)) }
        // The refusal keeps the screen open.
        assertTrue(!edit.isFinishing)
    }

    /** Join date: hiding it is for VIP users; a non-VIP tap shows the upgrade prompt and leaves the switch. */
    @Test
    fun joinDateSwitchAsksANonVipToUpgrade() {
        TestBackend.server
        signUp(type = "b")
        val edit = openEditProfile()
        val switch = edit.findViewById<android.widget.CompoundButton>(R.id.dateSwitch)
        // The switch state before the tap, compared after the prompt.
        val before = switch.isChecked
        edit.findViewById<View>(R.id.joinDateLayout).performClick()
        // The tap on joinDateLayout must open a dialog.
        waitFor("upgrade prompt") { org.robolectric.shadows.ShadowDialog.getLatestDialog()?.isShowing == true }
        assertTrue(texts(org.robolectric.shadows.ShadowDialog.getLatestDialog().window!!.decorView)
            .contains(edit.getString(R.string.upgrade_to_sudy_premium_to_hide_your_join_date)))
        // The switch is left as it was while the prompt is up.
        assertEquals(before, switch.isChecked)
    }

    /** Address: country, then state, then city picked in their lists; the edit screen shows the place. */
    @Test
    fun pickMyCountryStateAndCity() {
        TestBackend.server
        signUp(type = "b")
        val edit = openEditProfile()
        edit.findViewById<View>(R.id.addressLayout).performClick()
        val choose = next(edit, com.ixbeno.ui.common.ChooseAddressActivity::class.java)
        // Country, state and city lists are clicked in that order, each by its visible name.
        clickText(choose.findViewById(R.id.countryRecyclerView), "Canada")
        clickText(choose.findViewById(R.id.stateRecyclerView), "Ontario")
        clickText(choose.findViewById(R.id.cityRecyclerView), "Toronto")
        waitFor("closed") { choose.isFinishing }
        // The address label joins city and state with commas and puts a line break before the
        // country.
        waitFor("address shown") { edit.findViewById<TextView>(R.id.address).text.toString() == "Toronto, Ontario,\nCanada" }
    }
}
