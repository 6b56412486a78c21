/*
 * Tests the Settings screen and what each of its rows does: opening screens, copying the id, the
 * about pages, clearing the cache, logging out, the China CDN switch, and the notification and
 * subscription switches. Every test except the CDN one reaches Settings through openSettings,
 * which opens the main screen, the Me tab and its gear. openSettings and stateInfo are internal,
 * so the other tests in this package share them. stateInfo fetches the signed-in user's state
 * fresh and blocks until it arrives.
 */
package com.ixbeno.account

import android.app.Activity
import android.content.ClipboardManager
import android.content.Context
import android.content.Intent
import android.view.View
import android.webkit.WebView
import android.widget.CheckBox
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import com.afollestad.materialdialogs.MaterialDialog
import com.afollestad.materialdialogs.WhichButton
import com.afollestad.materialdialogs.actions.getActionButton
import com.ixbeno.TestBackend
import com.ixbeno.UserService
import com.ixbeno.signUp
import com.ixbeno.ui.MainActivity
import com.ixbeno.ui.WebActivity
import com.ixbeno.ui.me.MeFragment
import com.ixbeno.ui.register.LoginActivity
import com.ixbeno.ui.setting.SettingActivity
import com.ixbeno.ui.setting.about.AboutActivity
import com.ixbeno.ui.setting.account.MyAccountActivity
import com.ixbeno.ui.setting.block.BlockUserListActivity
import com.ixbeno.ui.setting.notifications.EmailSubscribeActivity
import com.ixbeno.ui.setting.notifications.NotificationsActivity
import com.ixbeno.waitFor
import com.sudy.les.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

/** Settings, opened from the Me tab's gear, and its rows. */
@RunWith(RobolectricTestRunner::class)
class SettingsTest {

    @Before
    fun backend() {
        // Referenced only so the backend is initialized before anything signs up.
        TestBackend.server
        // Clears any user left signed in by an earlier test.
        UserService.user = null
    }

    @Test
    fun rowsOpenTheirScreensAndTheSidIsCopied() {
        val user = signUp()
        val settings = openSettings()
        val rows = listOf(R.id.ac_setting_message_layout to NotificationsActivity::class.java,
                R.id.ac_setting_email to EmailSubscribeActivity::class.java,
                R.id.ac_setting_block_user to BlockUserListActivity::class.java,
                R.id.ac_setting_my_count to MyAccountActivity::class.java,
                R.id.ac_setting_about_sudy to AboutActivity::class.java)
        // Settings stays open, so each row's screen is checked against what that click started.
        for ((row, screen) in rows) {
            settings.click(row)
            assertEquals(screen.name, startedBy(settings))
        }
        // Failed payment does nothing; rate opens the store page.
        settings.click(R.id.ac_setting_my_failed_payment)
        // A null result means the click started no screen.
        assertNull(startedBy(settings))
        settings.click(R.id.ac_setting_rate_sudy)
        assertEquals(Intent.ACTION_VIEW, shadowOf(settings).nextStartedActivity.action)

        // The id row copies from the loaded state, so the state must arrive first.
        waitFor("state info") { UserService.getStateInfo() != null }
        settings.click(R.id.ac_setting_sid)
        val clip = settings.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
        // The copied id is the signed-up user's id.
        assertEquals(user.user_id, clip.primaryClip!!.getItemAt(0).text.toString())
        assertTrue(ShadowDialog.getLatestDialog().isShowing)
    }

    @Test
    fun aboutOpensTheTermsPrivacyAndGdprPagesFromTheServer() {
        signUp()
        val settings = openSettings()
        settings.click(R.id.ac_setting_about_sudy)
        val about = next(settings, AboutActivity::class.java)
        // Each about row opens a web page at a fixed path on the backend.
        for ((row, page) in listOf(R.id.termsOfServices to "/protocol/am/termofuse_app.html",
                R.id.privacyPolicy to "/protocol/am/privacy_app.html", R.id.gdpr to "/protocol/am/GDPR_app.html")) {
            about.click(row)
            val web = next(about, WebActivity::class.java)
            // The URL loaded is the backend address plus the path, for example url() +
            // "/protocol/am/privacy_app.html".
            assertEquals(TestBackend.server.url() + page, shadowOf(web.view<WebView>(R.id.webview)).lastLoadedUrl)
        }
    }

    @Test
    fun clearCacheAndLogOut() {
        signUp()
        val settings = openSettings()
        settings.click(R.id.clearCache)
        // Clearing the cache asks for confirmation first.
        val confirm = ShadowDialog.getLatestDialog() as MaterialDialog
        confirm.getActionButton(WhichButton.POSITIVE).performClick()
        // One pass of waitFor runs the looper so the confirmation's work starts.
        waitFor { true }
        // The screen holds its loading indicator 2 s, then says the cache is cleared.
        shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(2500))
        // The identity check keeps the confirmation dialog from being taken for the cleared
        // message.
        waitFor("cache cleared") { (ShadowDialog.getLatestDialog() as? MaterialDialog)?.let { it !== confirm && it.isShowing } == true }

        settings.click(R.id.ac_setting_log_out)
        (ShadowDialog.getLatestDialog() as MaterialDialog).getActionButton(WhichButton.POSITIVE).performClick()
        assertNull(UserService.user)
        assertEquals(LoginActivity::class.java.name, startedBy(settings))
        assertTrue(settings.isFinishing)
    }

    /** A rule of the Settings screen: the China CDN switch shows only in Simplified Chinese and keeps 1 (on) or 2 (off). */
    @Test
    @org.robolectric.annotation.Config(qualifiers = "zh-rCN")
    fun chinaCdnSwitchForSimplifiedChinese() {
        signUp()
        // Built directly, since the CDN row's visibility depends only on the locale.
        val settings = Robolectric.buildActivity(SettingActivity::class.java).setup().get()
        assertTrue(settings.view<View>(R.id.acceleratedLayout).isShown)
        settings.click(R.id.acceleratedCheck)
        // The first tap turns the switch on (1); the second turns it off (2).
        assertEquals(1, com.ixbeno.utils.ex.chineseCdn)
        settings.click(R.id.acceleratedCheck)
        assertEquals(2, com.ixbeno.utils.ex.chineseCdn)
    }

    @Test
    fun notificationsAndEmailSubscriptionSwitches() {
        signUp()
        val settings = openSettings()
        settings.click(R.id.ac_setting_message_layout)
        val notifications = next(settings, NotificationsActivity::class.java)
        // The account's "1" (on) shows as on; turned off, the account's copy follows.
        assertTrue(notifications.view<android.widget.CompoundButton>(R.id.ac_notification_message_layout).isChecked)
        notifications.click(R.id.ac_notification_message_layout)
        // The account's local copy changes first; the server's state is checked after.
        waitFor("switch saved") { UserService.user!!.message_noti_switch == "0" }
        assertEquals("0", stateInfo().message_noti_switch)
        settings.click(R.id.ac_setting_email)
        val email = next(settings, EmailSubscribeActivity::class.java)
        email.click(R.id.subscription)
        // The stored subscription value follows the switch.
        assertTrue(com.ixbeno.utils.ex.emailSubscription == email.view<android.widget.CompoundButton>(R.id.subscription).isChecked)
    }
}

/** Signed in: starts the app, opens the Me tab and taps its gear. */
internal fun openSettings(): SettingActivity {
    // Needs a signed-in user, otherwise the main screen forwards to login.
    val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
    main.click(R.id.ac_main_tab_profile)
    lateinit var me: MeFragment
    // The Me fragment attaches asynchronously, so the test waits for a visible one and keeps it.
    waitFor("me tab") { main.supportFragmentManager.fragments.filterIsInstance<MeFragment>().firstOrNull { it.isVisible }?.also { me = it } != null }
    me.requireView().findViewById<View>(R.id.setting).performClick()
    // The gear starts Settings from the main activity.
    return next(main, SettingActivity::class.java)
}

/** The signed-in user's state as the server has it now. */
internal fun stateInfo(): com.ixbeno.content.response.StateInfo {
    var info: com.ixbeno.content.response.StateInfo? = null
    // The value arrives on the subscribe callback; waitFor polls until it is set.
    UserService.requestStateInfo().subscribe { info = it }
    waitFor("state info") { info != null }
    // Non-null here, since the wait above ended only when info was set.
    return info!!
}
