/*
 * Builds the settings screen. initView shows or hides rows based on the login type and the device
 * language, and ticks the CDN checkbox from the shared chineseCdn value. initBinding then routes
 * each row's clicks through bindClicks, so every row either opens another activity or runs a
 * dialog flow. The click bindings and the checkbox subscription are held in the activity's
 * disposables, while the cache-clearing sequence runs in lifecycleScope. chineseCdn is read once
 * during view setup and rewritten on every checkbox change.
 */
package com.ixbeno.ui.setting

import android.os.Bundle
import android.view.View
import android.widget.CheckBox
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import androidx.lifecycle.lifecycleScope
import com.adgvcxz.toD
import com.afollestad.materialdialogs.MaterialDialog
import com.torririx.base.util.ImageLoader
import com.torririx.base.util.ShowLoadingEvent
import com.torririx.base.util.extensions.EventBus
import com.torririx.base.util.extensions.ResourceUtils
import com.torririx.base.util.extensions.bind
import com.torririx.base.util.extensions.bindClicks
import com.torririx.base.util.extensions.copyToClipboard
import com.sudy.les.R
import com.ixbeno.UserService
import com.ixbeno.ViewIds
import com.ixbeno.dialog.dialogP
import com.ixbeno.isChineseSimplified
import com.ixbeno.ui.base.ActivityPresenter
import com.ixbeno.ui.base.BaseActivity
import com.ixbeno.ui.base.BaseViewModel
import com.ixbeno.ui.register.LoginActivity
import com.ixbeno.ui.setting.about.AboutActivity
import com.ixbeno.ui.setting.account.MyAccountActivity
import com.ixbeno.ui.setting.block.BlockUserListActivity
import com.ixbeno.ui.setting.notifications.EmailSubscribeActivity
import com.ixbeno.ui.setting.notifications.NotificationsActivity
import com.ixbeno.utils.ex.chineseCdn
import com.ixbeno.utils.ex.goToRate
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import org.jetbrains.anko.internals.AnkoInternals
import com.jakewharton.rxbinding3.view.clicks
import com.jakewharton.rxbinding3.widget.checkedChanges
import kotlinx.coroutines.Dispatchers

class SettingActivity : BaseActivity<BaseViewModel, ActivityPresenter>() {
    override val layoutId: Int get() = R.layout.ac_setting

    /**
     * A plain BaseViewModel with no screen-specific state; the rows act directly on UserService
     * and the extension helpers instead.
     */
    override val viewModel = BaseViewModel()


    override fun initView(savedInstanceState: Bundle?) {
        super.initView(savedInstanceState)
        (supportActionBar?.setTitle(ResourceUtils.getString(R.string.settings)))
        val toolbar = findViewById<Toolbar>(ViewIds.toolbar)
        toolbar.setNavigationIcon(ResourceUtils.getDrawable(R.mipmap.ic_editprofile_back))
        // The email row is hidden whenever UserService.isThirdUserLogin() is true and shown
        // otherwise.
        findViewById<RelativeLayout>(ViewIds.ac_setting_email_layout).setVisibility(if (UserService.isThirdUserLogin()) View.GONE else View.VISIBLE)
        val accelerateCheckBox = findViewById<CheckBox>(ViewIds.acceleratedCheck)
        // Only the value 1 ticks the box, so a stored 2, 0 or any other number leaves it unticked.
        val isChineseCDN = chineseCdn == 1
        accelerateCheckBox.setChecked(isChineseCDN)

        // The accelerated-CDN row and its divider line are shown together only for simplified
        // Chinese, so the two visibilities must stay in step.
        if (isChineseSimplified()) {
            findViewById<RelativeLayout>(ViewIds.acceleratedLayout).setVisibility(View.VISIBLE)
            findViewById<View>(ViewIds.acceleratedLayoutLine).setVisibility(View.VISIBLE)
        } else {
            findViewById<RelativeLayout>(ViewIds.acceleratedLayout).setVisibility(View.GONE)
            findViewById<View>(ViewIds.acceleratedLayoutLine).setVisibility(View.GONE)
        }
    }

    override fun initBinding() {
        viewModel.bind(getDisposables()) {
            // Each pair maps a row view to its click action, and bindClicks subscribes to every
            // row's click stream using the view.clicks() mapper.
            bindClicks({ view: TextView -> view.clicks() }, findViewById<TextView>(ViewIds.ac_setting_message_layout) to {
                AnkoInternals.internalStartActivity(this@SettingActivity, NotificationsActivity::class.java, arrayOf())
            }, findViewById<TextView>(ViewIds.ac_setting_email) to {
                AnkoInternals.internalStartActivity(this@SettingActivity, EmailSubscribeActivity::class.java, arrayOf())
            }, findViewById<TextView>(ViewIds.ac_setting_block_user) to {
                AnkoInternals.internalStartActivity(this@SettingActivity, BlockUserListActivity::class.java, arrayOf())
            }, findViewById<TextView>(ViewIds.ac_setting_my_count) to {
                AnkoInternals.internalStartActivity(this@SettingActivity, MyAccountActivity::class.java, arrayOf())
            }, findViewById<TextView>(ViewIds.ac_setting_my_failed_payment) to {}, findViewById<TextView>(ViewIds.ac_setting_sid) to {
                // The copy happens only when a sid exists, but the tip dialog below is shown
                // either way.
                val sid = UserService.getStateInfo()?.user_sid
                if (sid != null) {
                    sid.copyToClipboard("sid")
                }
                this@SettingActivity.dialogP(R.string.tips, ResourceUtils.getString(R.string.copy_sid_to)).subscribe()
                        .toD(disposables)
            }, findViewById<TextView>(ViewIds.ac_setting_rate_sudy) to {
                this@SettingActivity.goToRate()
            }, findViewById<TextView>(ViewIds.ac_setting_about_sudy) to {
                AnkoInternals.internalStartActivity(this@SettingActivity, AboutActivity::class.java, arrayOf())
            }, findViewById<TextView>(ViewIds.clearCache) to {
                MaterialDialog(this@SettingActivity).apply {
                    title(R.string.tips)
                    message(R.string.sure_to_clear_cache)
                    positiveButton(R.string.ok) {
                        // lifecycleScope ties this sequence to the activity, so it is cancelled if
                        // the screen is destroyed before it finishes.
                        this@SettingActivity.lifecycleScope.launch {
                            // Clearing the disk cache is file work, so it runs on the IO
                            // dispatcher rather than the main thread.
                            withContext(Dispatchers.IO) {
                                ImageLoader.get(this@SettingActivity).clearDiskCache()
                            }
                            // The loading indicator is turned on only after the cache has been
                            // cleared, stays up for a fixed 2000 ms, and is then turned off.
                            // Adding the 200 ms gaps on each side, the confirmation appears about
                            // 2.4 s after the clear finishes.
                            delay(200)
                            EventBus.post(ShowLoadingEvent(true))
                            delay(2000)
                            EventBus.post(ShowLoadingEvent(false))
                            delay(200)

                            // This second dialog is built only after the delays, so it confirms a
                            // finished clear.
                            MaterialDialog(this@SettingActivity).apply {
                                title(R.string.tips)
                                message(R.string.cache_cleared)
                                positiveButton(R.string.ok) {}
                            }.show()
                        }
                    }
                    negativeButton(R.string.cancel)
                }.show()
            }, findViewById<TextView>(ViewIds.ac_setting_log_out) to {
                MaterialDialog(this@SettingActivity).apply {
                    title(R.string.log_out)
                    message(R.string.want_log_out)
                    positiveButton(R.string.log_out) {
                        // The session is cleared before LoginActivity starts, so the login screen
                        // does not open on a live session.
                        UserService.logout()
                        AnkoInternals.internalStartActivity(
                                this@SettingActivity,
                                LoginActivity::class.java,
                                arrayOf()
                        )
                        // finishAffinity closes this activity and the ones below it in the task,
                        // so pressing back from the login screen cannot return to settings.
                        this@SettingActivity.finishAffinity()
                    }
                    negativeButton(R.string.cancel)
                }.show()

            })
        }
        val accelerateCheckBox = findViewById<CheckBox>(ViewIds.acceleratedCheck)
        // 1 turns the accelerated CDN on, 2 turns it off
        accelerateCheckBox.checkedChanges().subscribe {
            chineseCdn = if (it) 1 else 2
        }.toD(disposables)
    }
}
