package com.ixbeno.profile

import android.content.Intent
import android.view.View
import com.ixbeno.TestBackend
import com.ixbeno.ViewIds
import com.ixbeno.signUp
import com.ixbeno.ui.MainActivity
import com.ixbeno.ui.common.AddInfoActivity
import com.ixbeno.waitFor
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.shadows.ShadowDialog

/** J34: a new sign-up gets the reward dialog; add info opens the optional details, whose last page sends them. */
@RunWith(RobolectricTestRunner::class)
class AddInfoTest {

    @Test
    fun aNewSignUpAddsOptionalDetails() {
        TestBackend.server
        val user = signUp()
        val intent = Intent(RuntimeEnvironment.getApplication(), MainActivity::class.java).putExtra("index", 1)
        // Index 1 shows Tap it, whose search circle animates without end: created only, the looper run by waitFor.
        val main = Robolectric.buildActivity(MainActivity::class.java, intent).create().get()
        waitFor("reward dialog") { ShadowDialog.getLatestDialog()?.findViewById<View>(ViewIds.addInfo) != null }
        ShadowDialog.getLatestDialog().findViewById<View>(ViewIds.addInfo).performClick()
        val add = next(main, AddInfoActivity::class.java)
        val root = add.window.decorView
        add.findViewById<View>(ViewIds.heightLayout).performClick()
        pickInDialog("160cm")
        add.findViewById<View>(ViewIds.childrenLayout).performClick()
        pickInDialog("One child")
        waitFor("chosen") { add.showsText("One child") && add.showsText("160cm") }
        add.tapNext()
        clickText(root, "Athletic")
        add.tapNext()
        add.tapNext()
        clickText(root, "With Friends")
        clickText(root, "Friendship")
        add.tapNext()
        waitFor("sent and closed") { add.isFinishing }
        val detail = sudyDetail(user.user_id)
        assertEquals("One child", detail.children_count)
        assertEquals("160cm", detail.height)
        assertTrue(detail.body_type.isNotEmpty() && detail.live_status.isNotEmpty() && detail.looking_for.isNotEmpty())
    }

    /** Next, tapped as a person does: the screen ignores taps within 180 ms of the last one. */
    private fun AddInfoActivity.tapNext() {
        Thread.sleep(200)
        findViewById<View>(ViewIds.next).performClick()
        waitFor { true }
    }
}
