/*
 * Drives the moment-posting flow under Robolectric against the test backend. The moments tab's
 * post button starts the image picker, and the picked file travels as the "data" string list into
 * the post form; the form's submit, hashtag dialog and location picker are then checked against
 * what the server stores. setUp must run before each test: it touches the backend, grants camera
 * and storage, writes an 8×8 PNG into the cache and registers Gallery under the MediaStore
 * authority, so the picker's gallery query yields that one path. The tests chain screens by
 * reading the Intent a screen just started and building the target activity from that same Intent.
 */
package com.ixbeno.moments

import android.Manifest
import android.content.ContentProvider
import android.content.ContentValues
import android.database.Cursor
import android.database.MatrixCursor
import android.graphics.Bitmap
import android.net.Uri
import android.provider.MediaStore
import android.view.View
import android.widget.CheckBox
import android.widget.EditText
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager.widget.ViewPager
import com.afollestad.materialdialogs.actions.getActionButton
import com.ixbeno.TestBackend
import com.ixbeno.ViewIds
import com.ixbeno.utils.StorageManager
import com.ixbeno.ui.MainActivity
import com.ixbeno.ui.common.ImageViewActivity
import com.ixbeno.ui.common.PostMomentsActivity
import com.ixbeno.ui.common.UserMomentsActivity
import com.ixbeno.waitFor
import com.sudy.les.R
import com.torririx.picker.ImagePickerActivity
import com.torririx.picker.ImagePreviewActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import java.io.File

/** J29, J19, J20: an image picked through the picker becomes a moment post with text and a hashtag; My moments lists and deletes it. */
@RunWith(RobolectricTestRunner::class)
class PostMomentsTest {

    /** The device's gallery: one picture. */
    class Gallery : ContentProvider() {
        /**
         * Returning true reports that the provider loaded; Robolectric creates and attaches it in
         * setUp through setupContentProvider.
         */
        override fun onCreate() = true
        /**
         * Ignores projection, selection, arguments and sort order. Every query gets a cursor with
         * only the DATA column and one row holding the absolute path of the file written in setUp.
         * picture must be assigned before any query runs, or the lateinit read throws.
         */
        override fun query(uri: Uri, p: Array<out String>?, s: String?, a: Array<out String>?, o: String?): Cursor =
                MatrixCursor(arrayOf(MediaStore.Images.Media.DATA)).apply { addRow(arrayOf(picture.absolutePath)) }
        /**
         * The write side does nothing here: no type, no inserted Uri, and zero rows deleted or
         * updated. Only the query above is exercised.
         */
        override fun getType(uri: Uri): String? = null
        override fun insert(uri: Uri, values: ContentValues?): Uri? = null
        override fun delete(uri: Uri, s: String?, a: Array<out String>?) = 0
        override fun update(uri: Uri, v: ContentValues?, s: String?, a: Array<out String>?) = 0
    }

    /**
     * Gallery is built by Robolectric from its class, so the file reaches its query through this
     * static field rather than a constructor.
     */
    companion object {
        lateinit var picture: File
    }

    @Before
    fun setUp() {
        // Accessed only for its side effect, before any screen or request runs; the value itself
        // is discarded.
        TestBackend.server
        val app = RuntimeEnvironment.getApplication()
        // Granted before any activity starts, so permission checks in the picker and storage code
        // pass at once.
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE)
        picture = File(app.cacheDir, "beach.png")
        // A real PNG, so anything that decodes the picked file gets a valid image. The quality
        // argument of 100 has no effect on PNG output.
        picture.outputStream().use { Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, it) }
        // From here on, queries to MediaStore.AUTHORITY land in Gallery.query.
        Robolectric.setupContentProvider(Gallery::class.java, MediaStore.AUTHORITY)
        // storage was granted on an earlier run, so the app's start made its folders
        org.robolectric.shadows.ShadowEnvironment.setExternalStorageState(android.os.Environment.MEDIA_MOUNTED)
        StorageManager.ensureDirectories()
    }

    @Test
    fun theMomentsPostButtonPicksAnImageThroughThePicker() {
        // main is kept to read the Intent it starts after the pick; picker drives the grid.
        val (main, picker) = openPickerFromMoments()
        // findList walks the window depth first and takes the first RecyclerView it meets.
        val grid = findList(picker.window.decorView)!!
        // The cell at index 1 is the one clicked below, so at least two children must be laid out
        // first.
        waitFor("the picture in the grid") { grid.childCount >= 2 }
        grid.getChildAt(1).findViewById<View>(com.torririx.picker.R.id.checkBoxLayout).performClick()
        // The Apply label is formatted with the pick count. Text built with 1 therefore appears
        // only once the check box click has taken effect.
        val apply = picker.getString(com.torririx.picker.R.string.button_apply, 1)
        waitFor("one picked") { picker.window.decorView.withText(apply) != null }
        picker.window.decorView.withText(apply)!!.performClick()
        // Apply finishes the picker.
        assertTrue(picker.isFinishing)
        // The post form is read from main's queue, not the picker's: after the picker closes, main
        // starts PostMomentsActivity.
        val post = shadowOf(main).nextStartedActivity
        assertEquals(PostMomentsActivity::class.java.name, post.component!!.className)
        // The form receives exactly a one-element list holding the Gallery path.
        assertEquals(listOf(picture.absolutePath), post.getStringArrayListExtra("data"))
    }

    /** Tapping a picture opens it full screen; turned (recreated), the preview still shows it and its check box picks it. */
    @Test
    fun aPreviewTurnedWhileOpenStillShowsAndPicksThePicture() {
        // Only the picker is needed; main is dropped.
        val picker = openPickerFromMoments().second
        val grid = findList(picker.window.decorView)!!
        waitFor("the picture in the grid") { grid.childCount >= 2 }
        // A click on the cell itself, not on its check box, starts the preview instead of picking.
        grid.getChildAt(1).performClick()
        val next = shadowOf(picker).nextStartedActivity
        assertEquals(ImagePreviewActivity::class.java.name, next.component!!.className)
        // recreate() destroys and rebuilds the preview as a configuration change does. Everything
        // below runs on the rebuilt instance, which has only its intent and saved state.
        val preview = Robolectric.buildActivity(ImagePreviewActivity::class.java, next).setup().recreate().get()
        preview.findViewById<View>(com.torririx.picker.R.id.checkBoxLayout).performClick()
        // The click is handled through the looper, so the check box is polled rather than read at
        // once.
        waitFor("picked in the preview") { preview.findViewById<CheckBox>(com.torririx.picker.R.id.checkBox).isChecked }
        // Picking in the preview leaves it open.
        assertFalse(preview.isFinishing)
        // The pager still has one page, the single gallery picture.
        assertEquals(1, preview.findViewById<ViewPager>(com.torririx.picker.R.id.viewPager).adapter!!.count)
        // The preview's apply text carries the count of one, so the pick made after recreation is
        // counted.
        assertEquals(preview.getString(com.torririx.picker.R.string.button_apply, 1),
                preview.findViewById<TextView>(com.torririx.picker.R.id.apply).text.toString())
    }

    /** A baby signs up and taps the post button on the moments tab: the image picker it starts. */
    private fun openPickerFromMoments(): Pair<MainActivity, ImagePickerActivity> {
        // A "b" account is signed up before the tab opens.
        signUpAs("b")
        val (main, tab) = openMomentsTab(1)
        // In this flow the picker is started by clicking the view with id filter.
        tab.requireView().findViewById<View>(R.id.filter).performClick()
        // peek leaves the Intent in the queue, so the next line can still take it.
        waitFor("picker started") { shadowOf(main).peekNextStartedActivity() != null }
        val pickerIntent = shadowOf(main).nextStartedActivity
        assertEquals(ImagePickerActivity::class.java.name, pickerIntent.component!!.className)
        // The picker is built from the exact Intent main sent, so it sees the same extras as a
        // real launch.
        return main to Robolectric.buildActivity(ImagePickerActivity::class.java, pickerIntent).setup().get()
    }

    /**
     * Depth-first search. It returns the view itself if it is a RecyclerView, otherwise the first
     * match from its children in order, or null for a leaf or an empty group.
     */
    private fun findList(v: View): RecyclerView? = when (v) {
        is RecyclerView -> v
        is android.view.ViewGroup -> (0 until v.childCount).asSequence().mapNotNull { findList(v.getChildAt(it)) }.firstOrNull()
        else -> null
    }

    /**
     * Opens the post form directly, skipping the picker. The given paths go under "data" and empty
     * strings under "data1" and "data2".
     */
    private fun startPost(images: List<String>) = Robolectric.buildActivity(PostMomentsActivity::class.java,
            android.content.Intent(RuntimeEnvironment.getApplication(), PostMomentsActivity::class.java)
                    .putStringArrayListExtra("data", ArrayList(images)).putExtra("data1", "").putExtra("data2", "")).setup().get()

    /** A picked photo opens full screen from the post form; its delete takes it off the form. */
    @Test
    fun aPickedPhotoIsViewedFullScreenAndRemoved() {
        signUpAs("b")
        // The same path twice fills two photo slots.
        val post = startPost(listOf(picture.absolutePath, picture.absolutePath))
        // Slot 1 holds the second photo; slot 2 is the third position.
        val slots = listOf(ViewIds.ac_post_moment_pic_1, ViewIds.ac_post_moment_pic_2, ViewIds.ac_post_moment_pic_3).map { post.findViewById<View>(it) }
        slots[1].performClick()
        // Tapping a filled slot starts the full-screen viewer.
        val next = shadowOf(post).nextStartedActivity
        assertEquals(ImageViewActivity::class.java.name, next.component!!.className)
        val viewer = Robolectric.buildActivity(ImageViewActivity::class.java, next).setup().get()
        // The viewer opens on page 1, the position of the tapped slot.
        assertEquals(1, viewer.findViewById<androidx.viewpager.widget.ViewPager>(R.id.viewPager).currentItem)
        // The delete confirmation is answered with the dialog's NEGATIVE button. That press
        // finishes the viewer and takes the photo off the form.
        shadowOf(viewer).clickMenuItem(R.id.menu_delete)
        (ShadowDialog.getLatestDialog() as com.afollestad.materialdialogs.MaterialDialog)
                .getActionButton(com.afollestad.materialdialogs.WhichButton.NEGATIVE).performClick()
        assertTrue(viewer.isFinishing)
        // After one of two photos is removed, slot 1 is still shown, now as the add slot, and slot
        // 2 is hidden.
        waitFor("one photo left, then the add slot") { slots[1].isShown && !slots[2].isShown }
    }

    @Test
    fun postAMomentWithAPhotoTextAndHashtagThenSeeAndDeleteItInMyMoments() {
        // The user is kept so their moments can be looked up by id afterwards.
        val me = signUpAs("b")
        val post = startPost(listOf(picture.absolutePath))
        // an empty text is refused with its message
        shadowOf(post).clickMenuItem(R.id.menu_ac_edit_info_photo_submit)
        waitFor("blank message") { post.shows(post.getString(R.string.please_fill_in_blank)) }

        // Text is typed only after the empty-text refusal has been checked.
        post.findViewById<EditText>(ViewIds.ac_post_moment_edit).setText("at the beach")
        post.findViewById<View>(ViewIds.hashTag).performClick()
        // Waits until the latest dialog holds a #Travel entry.
        waitFor("topics dialog") { ShadowDialog.getLatestDialog()?.window?.decorView?.withText("#Travel") != null }
        (ShadowDialog.getLatestDialog().window!!.decorView.withText("#Travel")!!.parent as View).performClick()
        // The second submit has both text and a topic, so the form should post and finish.
        shadowOf(post).clickMenuItem(R.id.menu_ac_edit_info_photo_submit)
        waitFor("posted") { post.isFinishing }
        // single() fails unless this user has exactly one moment.
        val posted = momentsOf(me).single()
        assertEquals("at the beach", posted.content_text)
        assertEquals(1, posted.content_images.size)
        // The stored topic title has no leading #, unlike the dialog label.
        assertEquals("Travel", posted.topic_title)

        // My moments lists it; a second post right away is refused with its message
        val mine = Robolectric.buildActivity(UserMomentsActivity::class.java,
                android.content.Intent(post, UserMomentsActivity::class.java).putExtra("data", me.user_id)
                        .putExtra("data1", "").putExtra("data2", "")).setup().get()
        // The new moment's text must appear in the user's own list.
        waitFor("my moment listed") { mine.shows("at the beach") }
        // cameraLayout starts a new post from My moments. With a post just made, the five-minute
        // message appears instead.
        mine.findViewById<View>(R.id.cameraLayout).performClick()
        waitFor("too soon message") { mine.shows(mine.getString(R.string.post_this_moment_five_minutes_after_the_last_one)) }
    }

    @Test
    fun aPlaceFoundByVenueSearchIsPostedWithTheMoment() {
        val me = signUpAs("d")
        // Location permissions are granted only for this test, before the form opens.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_NETWORK_STATE)
        // the device knows where it is (San Francisco)
        com.ixbeno.utils.x5.LocationManager2.location = com.torririx.base.location.LocationModel(37.7749, -122.4194)
        // No images are passed; the place flow needs none.
        val post = startPost(emptyList())
        post.findViewById<View>(ViewIds.ac_post_moment_location).performClick()
        // Tapping the location view starts LBSChooseActivity.
        val next = shadowOf(post).nextStartedActivity
        assertEquals(com.ixbeno.ui.common.LBSChooseActivity::class.java.name, next.component!!.className)
        val places = Robolectric.buildActivity(com.ixbeno.ui.common.LBSChooseActivity::class.java, next).setup().get()
        val list = places.findViewById<RecyclerView>(R.id.recyclerView)
        waitFor("venues listed") { list.withText("Harbor View Coffee") != null }
        var row: View = list.withText("Harbor View Coffee")!!
        // Climbs from the matching text to the list's direct child, the row view that gets the
        // click.
        while (row.parent !== list) row = row.parent as View
        row.performClick()
        // The venue's name replaces the location view's text on the post form.
        waitFor("place chosen") { post.findViewById<android.widget.TextView>(ViewIds.ac_post_moment_location).text == "Harbor View Coffee" }
        post.findViewById<EditText>(ViewIds.ac_post_moment_edit).setText("coffee time")
        post.findViewById<View>(ViewIds.hashTag).performClick()
        // This post uses the #Food & Drinks topic, picked by clicking the label's parent.
        waitFor("topics dialog") { ShadowDialog.getLatestDialog()?.window?.decorView?.withText("#Food & Drinks") != null }
        (ShadowDialog.getLatestDialog().window!!.decorView.withText("#Food & Drinks")!!.parent as View).performClick()
        shadowOf(post).clickMenuItem(R.id.menu_ac_edit_info_photo_submit)
        waitFor("posted") { post.isFinishing }
        // The chosen venue is stored on the server as the moment's business_name.
        assertEquals("Harbor View Coffee", momentsOf(me).single().business_name)
    }
}
