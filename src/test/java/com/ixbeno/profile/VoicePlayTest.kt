package com.ixbeno.profile

import android.view.View
import com.ixbeno.TestBackend
import com.ixbeno.content.request.UploadVoiceRequest
import com.ixbeno.content.response.Voice
import com.ixbeno.signUp
import com.ixbeno.utils.StorageManager
import com.ixbeno.waitFor
import com.q42.android.scrollingimageview.ScrollingImageView
import com.sudy.les.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowMediaPlayer
import org.robolectric.shadows.util.DataSource
import java.io.File

@RunWith(RobolectricTestRunner::class)
class VoicePlayTest {
    /** Uploads a recording as the record screen does (UploadVoiceRequest with the file as "voice[]"); returns its url. */
    private fun uploadVoice(seconds: Int): String {
        val file = File.createTempFile("intro", ".amr").apply { writeBytes(ByteArray(600) { it.toByte() }) }
        val upload = UploadVoiceRequest(seconds.toString())
        return upload.uploadFiles<Voice>(listOf(file), encrypted(upload), "voice[]").voice_url
    }

    private fun running(view: ScrollingImageView) =
        ScrollingImageView::class.java.getDeclaredField("running").apply { isAccessible = true }.getBoolean(view)

    /** Someone's profile shows their voice intro: a tap plays it (the sound animation runs), a second tap stops it. */
    @Test
    fun playAndStopAProfilesVoiceIntro() {
        TestBackend.server
        val other = signUp(type = "b")
        val url = uploadVoice(7)
        // The player plays the downloaded copy; Robolectric's player needs to be told that file's length.
        val cached = File(StorageManager.voiceDir, url.substringAfterLast("/")).absolutePath
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(cached), ShadowMediaPlayer.MediaInfo(7000, 0))
        signUp(type = "d")
        val profile = openProfileOf(other.user_id)
        val list = profile.findViewById<androidx.recyclerview.widget.RecyclerView>(R.id.recyclerView)
        waitFor("profile rows") { (list.adapter?.itemCount ?: 0) > 2 }
        list.scrollToPosition(2) // the voice row comes after the avatar and name rows
        waitFor("voice row") { profile.showsText("7\"") }
        val row = profile.findViewById<View>(R.id.voiceLayout)
        val sound = profile.findViewById<ScrollingImageView>(R.id.soundView)
        assertFalse(running(sound))

        row.performClick()
        waitFor("playing") { running(sound) }
        assertEquals(View.GONE, profile.findViewById<View>(R.id.progress).visibility)
        assertEquals(600L, File(cached).length())

        row.performClick()
        waitFor("stopped") { !running(sound) }
    }
}
