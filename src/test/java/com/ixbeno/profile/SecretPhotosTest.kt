package com.ixbeno.profile

import android.view.View
import android.widget.TextView
import com.ixbeno.TestBackend
import com.ixbeno.UserService
import com.ixbeno.content.request.AndroidBuyVip
import com.ixbeno.content.request.UploadAlbum
import com.ixbeno.network.base.BaseRequest
import com.ixbeno.signUp
import com.ixbeno.waitFor
import com.ixbeno.widgets.ViewPager
import com.sudy.les.R
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import java.io.File

@RunWith(RobolectricTestRunner::class)
class SecretPhotosTest {

    /** A Premium daddy opens a baby's locked secret photo with one of his free views: it shows unblurred, and a view is used. */
    @Test
    fun aPremiumDaddyUnlocksSecretPhotosWithAFreeView() {
        TestBackend.server
        val other = signUp(type = "b")
        // A secret album photo, uploaded as the edit-photos screen does (UploadAlbum type "1").
        uploadAlbumPhoto("1", File.createTempFile("secret", ".png").apply { writeBytes(ByteArray(64)) })
        signUp(type = "d")
        var premium = false
        BaseRequest(AndroidBuyVip("vip-${System.nanoTime()}", "signature", "2")).request().subscribe { premium = true }
        waitFor("premium") { premium }
        // As the app does on the server's purchase_premium_success message: signs in again and fetches the free views.
        UserService.refreshLogin()
        waitFor("free views") { UserService.stateInfo?.secret_remaining_views == "3" }
        val profile = openProfileOf(other.user_id)
        waitFor("name row") { profile.showsText(other.realname) }
        val pager = profile.findViewById<ViewPager>(R.id.viewPager)
        fun secretPage(): View? = (0 until pager.childCount).map { pager.getChildAt(it) }.firstOrNull { it.findViewById<View>(R.id.profile_secret_image) != null }
        waitFor("secret tile") { pager.adapter != null && pager.adapter!!.count > 1 }
        pager.setCurrentItem(pager.adapter!!.count - 2, false)
        waitFor("secret page") { secretPage()?.findViewById<View>(R.id.item_profile_image_secret_view_layout)?.isShown == true }
        assertEquals("3", secretPage()!!.findViewById<TextView>(R.id.freeViewNumber).text.toString())
        secretPage()!!.findViewById<View>(R.id.item_profile_image_secret_view).performClick()
        waitFor("unblurred") { secretPage()?.findViewById<View>(R.id.item_profile_image_secret_view_layout)?.visibility == View.GONE }
        assertEquals("1", sudyDetail(other.user_id).can_view_secret_info)
        assertEquals("2", UserService.stateInfo?.secret_remaining_views)
    }
}
