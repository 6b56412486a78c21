package com.ixbeno.profile

import android.util.Base64
import android.view.View
import com.github.kittinunf.fuel.core.FileDataPart
import com.github.kittinunf.fuel.core.InlineDataPart
import com.github.kittinunf.fuel.httpUpload
import com.ixbeno.TestBackend
import com.ixbeno.content.request.UploadVoiceRequest
import com.ixbeno.network.addHeaders
import com.ixbeno.network.createRequestCipher
import com.ixbeno.network.gson
import com.ixbeno.network.serverUrl
import com.ixbeno.signUp
import com.ixbeno.ui.common.UserProfileActivity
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
        val data = Base64.encodeToString(createRequestCipher().encrypt(gson.toJson(UploadVoiceRequest(seconds.toString()))), Base64.DEFAULT)
        val body = serverUrl("https://api.voice.example/app/public/api/app").httpUpload()
            .add(InlineDataPart(data, "data")).add(FileDataPart(file, "voice[]", file.name)).addHeaders().responseString().third.get()
        return Regex("\"voice_url\":\"([^\"]+)\"").find(createRequestCipher().decrypt(body))!!.groupValues[1].replace("\\/", "/")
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
        val main = startOnTab(R.id.ac_main_tab_message_view)
        UserProfileActivity.start(main, other.user_id)
        val profile = next(main, UserProfileActivity::class.java)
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
