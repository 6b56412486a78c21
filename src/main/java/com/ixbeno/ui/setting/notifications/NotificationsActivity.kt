/*
 * Settings screen whose switch mirrors the user's message_noti_switch. The stored value sets the
 * switch, and each user toggle is sent to the server as "1" or "0". Once the request emits, the
 * value is copied into UserService's user.
 */
package com.ixbeno.ui.setting.notifications

import android.os.Bundle
import androidx.appcompat.widget.SwitchCompat
import com.adgvcxz.addTo
import com.ixbeno.UserService
import com.ixbeno.ViewIds
import com.ixbeno.content.request.MessageNotiMessage
import com.ixbeno.ui.base.ActivityPresenter
import com.ixbeno.ui.base.BaseActivity
import com.ixbeno.ui.base.BaseViewModel
import com.ixbeno.utils.ex.loading
import com.jakewharton.rxbinding3.widget.checkedChanges
import com.sudy.les.R
import com.torririx.base.util.extensions.handleErrors

/** Settings > Notifications: the message notification switch (message_noti_switch). */
class NotificationsActivity : BaseActivity<BaseViewModel, ActivityPresenter>() {

    override val layoutId: Int = R.layout.ac_notifications

    override val viewModel = BaseViewModel()

    override fun initBinding() {
        super.initBinding()
        val switch = findViewById<SwitchCompat>(ViewIds.ac_notification_message_layout)
        // Any value but "1", or no user, leaves the switch off.
        switch.isChecked = UserService.instance.user?.message_noti_switch == "1"
        // skipInitialValue drops the current state that checkedChanges emits on subscribe, so
        // opening the screen sends no request. The subscription is added to disposables.
        switch.checkedChanges()
                .skipInitialValue()
                .map { if (it) "1" else "0" }
                .flatMap { value -> MessageNotiMessage(value).request().loading().handleErrors().map { value } }
                .subscribe { UserService.instance.user = UserService.instance.user?.copy(message_noti_switch = it) }
                .addTo(disposables)
    }

    override fun initView(savedInstanceState: Bundle?) {
        super.initView(savedInstanceState)
        supportActionBar?.setTitle(R.string.notification_messages)
    }
}
