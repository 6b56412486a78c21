package com.ixbeno.profile

import android.view.View
import com.afollestad.materialdialogs.MaterialDialog
import com.afollestad.materialdialogs.WhichButton
import com.afollestad.materialdialogs.actions.getActionButton
import com.ixbeno.TestBackend
import com.ixbeno.content.request.UploadVideo
import com.ixbeno.content.response.VideoModel
import com.ixbeno.signUp
import com.ixbeno.ui.common.VideoPlayActivity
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
import java.io.File

@RunWith(RobolectricTestRunner::class)
class VideoPlayTest {

    /** The owner's video tile on the edit-photos grid opens the player; its delete removes the video on the server and from the grid. */
    @Test
    fun watchAndDeleteMyVideo() {
        TestBackend.server
        val user = signUp(type = "b")
        // A video already uploaded (the app's own upload model; its recording path squares videos with ffmpeg, not run here).
        val upload = UploadVideo("3", "0")
        val mp4 = File.createTempFile("clip", ".mp4").apply { writeBytes(ByteArray(64)) }
        val video = upload.uploadFiles<VideoModel>(listOf(mp4), encrypted(upload), "video")

        val main = startOnTab(R.id.ac_main_tab_profile)
        (shownFragment(main) as MeFragment).requireView().findViewById<View>(R.id.editProfile).performClick()
        val edit = next(main, EditProfileActivity::class.java)
        val tile = edit.findViewById<View>(R.id.videoLayout)
        assertEquals(true, tile.isShown)
        edit.findViewById<View>(R.id.videoImage).performClick()
        val play = next(edit, VideoPlayActivity::class.java)
        assertEquals(video.video_url, play.intent.getStringExtra("data"))

        shadowOf(play).clickMenuItem(R.id.menu_delete)
        (ShadowDialog.getLatestDialog() as MaterialDialog).getActionButton(WhichButton.POSITIVE).performClick()
        waitFor("player closed") { play.isFinishing }
        waitFor("tile gone") { !tile.isShown }
        assertEquals("", sudyDetail(user.user_id).video_url)
    }
}
