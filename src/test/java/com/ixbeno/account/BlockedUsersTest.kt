/*
 * Checks that a user blocked through the API shows up on the blocked-users screen and disappears
 * from it once unblocked. The block request runs and finishes first. The test then goes Settings
 * to the blocked list, taps the row and confirms the dialog, and waits for the row to go.
 */
package com.ixbeno.account

import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.afollestad.materialdialogs.MaterialDialog
import com.afollestad.materialdialogs.WhichButton
import com.afollestad.materialdialogs.actions.getActionButton
import com.ixbeno.TestBackend
import com.ixbeno.UserService
import com.ixbeno.network.request.account.BlockUserRequest
import com.ixbeno.signUp
import com.ixbeno.ui.setting.block.BlockUserListActivity
import com.ixbeno.waitFor
import com.sudy.les.R
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowDialog

/** Settings > Blocked users lists the users one blocked, and a tap and "yes" unblocks one. */
@RunWith(RobolectricTestRunner::class)
class BlockedUsersTest {

    @Before
    fun backend() {
        // Referenced only so the backend is initialized before any request.
        TestBackend.server
        // Clears the signed-in user a previous test may have left behind.
        UserService.user = null
    }

    @Test
    fun unblockAUser() {
        // The account to be blocked; the later plain sign-up is the one that blocks it and opens
        // Settings.
        val other = signUp(type = "d")
        signUp()
        var blocked = false
        // The block must be on the server before the list loads, or the row never appears; the
        // callback flag lets waitFor poll for completion.
        BlockUserRequest(other.user_id).request().subscribe { blocked = true }
        waitFor("blocked") { blocked }

        val settings = openSettings()
        settings.click(R.id.ac_setting_block_user)
        val list = next(settings, BlockUserListActivity::class.java)
        val rows = list.view<RecyclerView>(R.id.recyclerView)
        waitFor("row") { rows.all().any { it is TextView && it.text == other.realname } }
        // Only one user is blocked, so the first row is the one holding that user's name.
        rows.all().first { it.id == R.id.layout }.performClick()
        (ShadowDialog.getLatestDialog() as MaterialDialog).getActionButton(WhichButton.POSITIVE).performClick()
        waitFor("row removed") { rows.all().none { it is TextView && it.text == other.realname } }
    }
}
