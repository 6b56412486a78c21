/*
 * Adds a self question from Edit profile and deletes it again. Edit profile opens the question
 * list, and a question picked there opens the answer screen. Sending the answer closes both, after
 * which the edit screen's row and the server's self_questions are checked.
 */
package com.ixbeno.profile

import android.view.View
import android.widget.EditText
import android.widget.TextView
import com.ixbeno.TestBackend
import com.ixbeno.signUp
import com.ixbeno.ui.me.AddQuestionActivity
import com.ixbeno.ui.me.EditProfileActivity
import com.ixbeno.ui.me.MeFragment
import com.ixbeno.ui.me.SelfQuestionActivity
import com.ixbeno.waitFor
import com.sudy.les.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class QuestionsTest {
    /** A question picked and answered shows on the edit screen and the server; a too-short answer can't be sent; delete removes it. */
    @Test
    fun addAndDeleteAQuestion() {
        TestBackend.server
        val user = signUp(type = "b")
        val main = startOnTab(R.id.ac_main_tab_profile)
        (shownFragment(main) as MeFragment).requireView().findViewById<View>(R.id.editProfile).performClick()
        val edit = next(main, EditProfileActivity::class.java)
        edit.findViewById<View>(R.id.addQuestionLayout).performClick()
        val list = next(edit, SelfQuestionActivity::class.java)
        clickText(list.window.decorView, "What is your dream?")
        val add = next(list, AddQuestionActivity::class.java)
        val answer = add.findViewById<EditText>(R.id.answer)
        val done = add.findViewById<TextView>(R.id.done)
        // A short answer keeps Done disabled, so the tap on it must send nothing; the longer
        // answer then enables it.
        answer.setText("too short")
        assertFalse(done.isEnabled)
        // tapUp rather than performClick, as Done acts on touch.
        tapUp(done)
        answer.setText("To sail around the world one day.")
        assertTrue(done.isEnabled)
        tapUp(done)
        waitFor("answer sent") { add.isFinishing && list.isFinishing }
        val row = edit.findViewById<View>(R.id.question1)
        waitFor("question on the edit screen") { row.visibility == View.VISIBLE }
        assertEquals("To sail around the world one day.", row.findViewById<TextView>(R.id.answer).text.toString())
        // single() also fails if the answer was stored twice, so this confirms the tap on the
        // disabled Done sent nothing.
        assertEquals("2", sudyDetail(user.user_id).self_questions.single().question_id)

        row.findViewById<View>(R.id.delete).performClick()
        clickInDialog(edit.getString(R.string.delete))
        // GONE, not merely hidden: the row leaves the layout once the question is deleted.
        waitFor("question gone") { row.visibility == View.GONE }
        assertTrue(sudyDetail(user.user_id).self_questions.isEmpty())
    }
}
