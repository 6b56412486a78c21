/*
 * Drives Edit profile on the test backend: a normal photo and a secret photo are added, then the
 * secret one is deleted. pickPhoto plays the picker and the cropper by hand, consuming their
 * intents and feeding a PNG back as the crop result. After each step the test waits for the grid,
 * then checks the server's profile by counting image_urls per image_type.
 */
package com.ixbeno.profile

import android.Manifest
import android.app.Activity
import android.graphics.Bitmap
import android.view.View
import com.ixbeno.TestBackend
import com.ixbeno.signUp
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
class ManagePhotosTest {

    /** Photo choice in the upload dialog, one picture chosen in the picker, the square crop handed back. */
    private fun pickPhoto(edit: EditProfileActivity) {
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.dl_upload_video_photo).performClick()
        // Waits until the upload dialog's choice has started the picker. The next line takes that
        // intent off the queue, so a second call waits for a fresh start instead of seeing this
        // one.
        waitFor("picker") { shadowOf(edit).peekNextStartedActivity()?.component?.className == "com.torririx.picker.ImagePickerActivity" }
        shadowOf(edit).nextStartedActivity
        // The nanoTime suffix gives each call its own file, so the second pick does not reuse the
        // first one's; the 40×40 bitmap keeps the image square.
        val png = File(edit.cacheDir, "photo${System.nanoTime()}.png").apply {
            outputStream().use { Bitmap.createBitmap(40, 40, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, it) }
        }
        // What the picker's Apply does with the one image chosen.
        com.torririx.picker.ImagePicker.selectedPaths.add(png.absolutePath)
        com.torririx.picker.ImagePicker.finishSelection()
        waitFor("crop") { shadowOf(edit).peekNextStartedActivityForResult() != null }
        val crop = shadowOf(edit).nextStartedActivityForResult
        // The cropper's answer: the image written to the destination it was given.
        @Suppress("DEPRECATION") val out = crop.intent.getParcelableExtra<android.net.Uri>("com.yalantis.ucrop.OutputUri")!!
        // Writes the image where the cropper was told to, overwriting any file already there,
        // before the OK result reports that Uri back.
        png.copyTo(File(out.path!!), true)
        shadowOf(edit).receiveResult(crop.intent, Activity.RESULT_OK, android.content.Intent().putExtra("com.yalantis.ucrop.OutputUri", out))
    }

    /** Edit profile: a photo and a secret photo picked from the gallery reach the grid and the server; the secret one is deleted again. */
    @Test
    fun addAndDeletePhotos() {
        TestBackend.server
        val user = signUp(type = "b")
        shadowOf(org.robolectric.RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA,
            Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE)
        org.robolectric.shadows.ShadowEnvironment.setExternalStorageState(android.os.Environment.MEDIA_MOUNTED)
        val main = startOnTab(R.id.ac_main_tab_profile)
        (shownFragment(main) as MeFragment).requireView().findViewById<View>(R.id.editProfile).performClick()
        val edit = next(main, EditProfileActivity::class.java)
        val grid = listOf(R.id.normalImage1, R.id.normalImage2, R.id.normalImage3).map { edit.findViewById<View>(it) }
        // Counted before adding, so the later checks hold whatever photos the new account already
        // shows.
        val photos = grid.count { it.isShown }

        edit.findViewById<View>(R.id.add).performClick()
        pickPhoto(edit)
        waitFor("photo on the grid") { grid.count { it.isShown } == photos + 1 }
        // "0" marks album photos and "1" secret ones, as uploadAlbumPhoto sends them.
        assertEquals(photos + 1, sudyDetail(user.user_id).image_urls.count { it.image_type == "0" })

        edit.findViewById<View>(R.id.addSecretImage).performClick()
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.dl_upload_video_photo).performClick()
        waitFor { true }
        pickPhoto(edit)
        waitFor("secret photo on the grid") { edit.findViewById<View>(R.id.secretImage1).isShown }
        assertEquals(1, sudyDetail(user.user_id).image_urls.count { it.image_type == "1" })

        // Kept as one reference so the last wait checks this same view after the delete.
        val secret = edit.findViewById<View>(R.id.secretImage1)
        secret.performClick()
        clickInDialog(edit.getString(R.string.delete))
        waitFor("secret photo gone from the grid") { !secret.isShown }
        assertEquals(0, sudyDetail(user.user_id).image_urls.count { it.image_type == "1" })
    }
}
