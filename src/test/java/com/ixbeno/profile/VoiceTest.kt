/*
 * Drives the voice-intro recording flow through the real screens under Robolectric. The Me tab's
 * edit-profile button opens the edit screen, and its voice row opens the record screen. The hold
 * helper presses and releases the record button with raw touch events. It watches the view model's
 * record state (file name, then progress) to know when recording has started and how long it has
 * run, and it writes the audio file itself. The test holds too briefly and expects the too-short
 * message, then holds for three seconds and taps again to upload. It then checks the length on the
 * edit screen and in the server's detail.
 */
package com.ixbeno.profile

import android.Manifest
import android.view.MotionEvent
import android.view.View
import android.widget.TextView
import com.ixbeno.TestBackend
import com.ixbeno.signUp
import com.ixbeno.ui.me.EditProfileActivity
import com.ixbeno.ui.me.MeFragment
import com.ixbeno.ui.profile.record.RecordVoiceViewModel
import com.ixbeno.ui.profile.record.UploadRecordActivity
import com.ixbeno.waitFor
import com.sudy.les.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.io.File

@RunWith(RobolectricTestRunner::class)
class VoiceTest {
    /**
     * Builds a single-pointer event at (1, 1) with down time and event time both now and no meta
     * state; sending DOWN and UP through dispatchTouchEvent gives the button a held press instead
     * of a click.
     */
    private fun touch(view: View, action: Int) {
        val t = android.os.SystemClock.uptimeMillis()
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, action, 1f, 1f, 0))
    }

    /** Holds the record button for [seconds] (the microphone's file is written by the test: Robolectric's recorder writes none). */
    private fun hold(record: UploadRecordActivity, seconds: Int) {
        val button = record.findViewById<View>(R.id.recordLayout)
        val vm = record.viewModel as RecordVoiceViewModel
        touch(button, MotionEvent.ACTION_DOWN)
        // The view model's file name becoming non-empty is the sign that recording has begun and
        // the file path is known.
        waitFor("recording") { vm.record.fileName.isNotEmpty() }
        // Creates the parent folder, then writes 600 bytes into the recorder's file so the later
        // upload has content to send.
        File(vm.record.fileName).apply { parentFile.mkdirs(); writeBytes(ByteArray(600) { it.toByte() }) }
        // The timeout is the hold length plus five seconds; for seconds = 3 it waits up to 8000 ms
        // for progress to reach 3.
        waitFor("$seconds s", timeoutMs = seconds * 1000L + 5000) { vm.record.progress >= seconds }
        touch(button, MotionEvent.ACTION_UP)
        waitFor { true }
    }

    /** Voice intro: a too-short hold is refused with its message; a 3 s recording is uploaded and the edit screen shows its length. */
    @Test
    fun recordMyVoiceIntro() {
        TestBackend.server
        val user = signUp(type = "b")
        // Both permissions are granted before the record screen is opened.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO, Manifest.permission.WRITE_EXTERNAL_STORAGE)
        val main = startOnTab(R.id.ac_main_tab_profile)
        (shownFragment(main) as MeFragment).requireView().findViewById<View>(R.id.editProfile).performClick()
        val edit = next(main, EditProfileActivity::class.java)
        edit.findViewById<View>(R.id.voiceLayout).performClick()
        val record = next(edit, UploadRecordActivity::class.java)
        val vm = record.viewModel as RecordVoiceViewModel

        // A one-second hold is expected to be refused with record_is_too_short; the three-second
        // hold after it is accepted.
        hold(record, 1)
        waitFor("too short") { record.showsText(record.getString(R.string.record_is_too_short)) }

        hold(record, 3)
        // After an accepted recording, the button's label turns to the upload string, and the next
        // tap sends the file.
        waitFor("recorded") { record.findViewById<TextView>(R.id.recordText).text.toString() == record.getString(R.string.upload) }
        tapUp(record.findViewById(R.id.recordLayout))
        waitFor("uploaded") { vm.record.filePath.isNotEmpty() }
        // The edit screen shows the length as the number, a space and a double quote, so three
        // seconds reads 3 followed by a space and a quote.
        waitFor("length on the edit screen") { edit.findViewById<TextView>(R.id.voiceText).text.toString() == "3 \"" }
        val detail = sudyDetail(user.user_id)
        assertEquals("3", detail.voice_length)
        assertTrue(detail.voice_url.isNotEmpty())
    }
}
