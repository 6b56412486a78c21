package com.ixbeno.profile

import android.Manifest
import android.graphics.Bitmap
import android.view.View
import android.widget.TextView
import com.facebook.FacebookActivity
import com.facebook.internal.FacebookInitProvider
import com.ixbeno.TestBackend
import com.ixbeno.ViewIds
import com.ixbeno.purchases.rowWith
import com.ixbeno.signUp
import com.ixbeno.ui.coin.CoinActivity
import com.ixbeno.ui.coin.FreeCoinActivity
import com.ixbeno.ui.common.SociallyShareActivity
import com.ixbeno.utils.CoinManager
import com.ixbeno.waitFor
import com.sudy.les.R
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.io.File

/**
 * J37: Me → coins → free coins → share your certification; a share on Twitter completes the task for its coins.
 * Both Facebook entries (share the app link, the screen's Facebook icon) open Facebook's share dialog.
 */
@RunWith(RobolectricTestRunner::class)
class SocialShareTest {

    @Test
    fun sharingTheCertificationEarnsCoins() {
        TestBackend.server
        // Android grants the manifest's INTERNET at install and creates its providers at the app's start (Robolectric does
        // neither): the Facebook SDK initialises itself.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.INTERNET)
        Robolectric.setupContentProvider(FacebookInitProvider::class.java)
        signUp(certified = true)
        uploadProfilePhoto()
        val main = startOnTab(R.id.ac_main_tab_profile)
        main.findViewById<View>(ViewIds.coins).performClick()
        val coins = next(main, CoinActivity::class.java)
        coins.findViewById<View>(ViewIds.freeCoins).performClick()
        val free = next(coins, FreeCoinActivity::class.java)
        waitFor("tasks") { (free.recyclerView.adapter?.itemCount ?: 0) >= 7 }
        free.recyclerView.rowWith(ViewIds.title, "Share the app link").performClick()
        waitFor("Facebook's dialog") { shadowOf(free).nextStartedActivity?.component?.className == FacebookActivity::class.java.name }
        free.recyclerView.rowWith(ViewIds.title, "Share your certification").performClick()
        val share = next(free, SociallyShareActivity::class.java)
        val content = share.findViewById<TextView>(ViewIds.ac_socially_share_content)
        waitFor("certification details") { content.text.contains("%") }
        val before = CoinManager.getCoins().toInt()
        // The user allows the camera and storage, which the screen asks for before it shares the picture.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE)
        // No Twitter app on this device: the screen counts the share once the picture is handed on (its own rule).
        share.findViewById<View>(ViewIds.ac_socially_share_twitter).performClick()
        waitFor("coins for the share") { CoinManager.getCoins().toInt() == before + 20 }
        later(300)
        val anim = share.supportFragmentManager.findFragmentById(R.id.ac_socially_share_anim_fragment)!!.requireView()
        assertEquals(listOf("+20"), texts(anim))
        share.findViewById<View>(ViewIds.ac_socially_share_facebook).performClick()
        waitFor("Facebook's dialog") { shadowOf(share).nextStartedActivity?.component?.className == FacebookActivity::class.java.name }
    }

    /** A picture in the user's album, sent as Edit profile sends it: the share draws the user's photo. */
    private fun uploadProfilePhoto() {
        val png = File(RuntimeEnvironment.getApplication().cacheDir, "me.png").apply {
            outputStream().use { Bitmap.createBitmap(40, 40, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, it) }
        }
        uploadAlbumPhoto("0", png)
    }
}
