package com.ixbeno.ui

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.view.View
import android.widget.TextView
import androidx.fragment.app.Fragment
import com.adgvcxz.addTo
import com.ixbeno.UserService
import com.ixbeno.dialog.showAuthorizationDialogAction
import com.ixbeno.network.request.account.DevicePrivilegeRequest
import com.ixbeno.ui.base.EmptyActivity
import com.ixbeno.ui.find.MainFindFragment
import com.ixbeno.ui.find.moments.MomentsStoryFragment
import com.ixbeno.ui.me.MeFragment
import com.ixbeno.ui.message.MessagesFragment
import com.ixbeno.ui.register.LoginActivity
import com.ixbeno.ui.register.RegisterInputInfoActivity
import com.ixbeno.ui.register.SelectGenderActivity
import com.ixbeno.ui.tapit.TapitFragment
import com.ixbeno.ui.unavailable.UnavailableActivity
import com.ixbeno.utils.CommentUnreadUpdated
import com.ixbeno.utils.LogoutEvent
import com.ixbeno.utils.UnreadManager
import com.ixbeno.utils.VoteOutEvent
import com.ixbeno.utils.ex.switchContent
import com.sudy.les.R
import com.torririx.base.util.extensions.observe
import io.reactivex.android.schedulers.AndroidSchedulers
import com.ixbeno.dialog.TrialRegisterDialog
import com.ixbeno.dialog.RegisterGetCoinDialog
import com.ixbeno.network.request.shop.VipPriceRequest
import com.ixbeno.ui.register.RegisterVipActivity
import com.ixbeno.utils.ShowTrialPromptEvent
import com.ixbeno.utils.pay.PaymentHelper

/**
 * The launcher: sends the user where the account's state says, else shows the five tabs
 * (0 Find, 1 Tap it, 2 Messages, 3 Moments, 4 Me; Messages when no index is given; a new sign-up comes with 1) and does the
 * signed-in start-up work.
 */
class MainActivity : EmptyActivity() {

    companion object {
        private const val INDEX = "index"

        val launcher get() = this

        fun start(context: Context, index: Int) {
            context.startActivity(Intent(context, MainActivity::class.java)
                    .putExtra(INDEX, index)
                    .addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_SINGLE_TOP or Intent.FLAG_ACTIVITY_NEW_TASK))
        }
    }

    override val layoutId = R.layout.ac_main

    private val fragments: List<Fragment> by lazy {
        listOf(MainFindFragment(), TapitFragment(), MessagesFragment(), MomentsStoryFragment(), MeFragment())
    }
    private val tabs: List<View> by lazy {
        listOf(R.id.ac_main_tab_sudy, R.id.ac_main_tab_tapit, R.id.ac_main_tab_message_view,
                R.id.ac_main_tab_moments, R.id.ac_main_tab_profile).map { findViewById<View>(it) }
    }
    private var current: Fragment? = null

    override fun initView(savedInstanceState: Bundle?) {
        super.initView(savedInstanceState)
        if (route()) return
        tabs.forEachIndexed { index, tab -> tab.setOnClickListener { select(index) } }
        select(intent.getIntExtra(INDEX, 2))
        welcomeNewSignUp(intent)
    }

    override fun initBinding() {
        if (isFinishing) return
        LogoutEvent::class.java.observe().observeOn(AndroidSchedulers.mainThread()).subscribe {
            startActivity(Intent(this, LoginActivity::class.java).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK))
        }.addTo(disposables)
        VoteOutEvent::class.java.observe().observeOn(AndroidSchedulers.mainThread()).subscribe {
            if (!UnavailableActivity.visible) startActivity(Intent(this, UnavailableActivity::class.java))
        }.addTo(disposables)
        CommentUnreadUpdated::class.java.observe().observeOn(AndroidSchedulers.mainThread()).subscribe {
            val count = UnreadManager.likeCount + UnreadManager.visitorCount + UnreadManager.getCommentCount() + UnreadManager.privateCount
            findViewById<TextView>(R.id.ac_main_unread_text).apply {
                text = count.toString()
                visibility = if (count > 0) View.VISIBLE else View.GONE
            }
        }.addTo(disposables)

        ShowTrialPromptEvent::class.java.observe().observeOn(AndroidSchedulers.mainThread()).subscribe {
            VipPriceRequest.instance.plans[0]?.let { TrialRegisterDialog(this, it).show() }
        }.addTo(disposables)

        UserService.refreshUserData()
        DevicePrivilegeRequest.request().subscribe().addTo(disposables)
        PaymentHelper.init(this)
        Handler().postDelayed({ showAuthorizationDialogAction { } }, 500)
    }

    /** Back from a chat, its messages are read: the badge counts again. */
    override fun onResume() {
        super.onResume()
        UnreadManager.fetchPrivateUnread()
    }

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        select(intent.getIntExtra(INDEX, tabs.indexOfFirst { it.isSelected }))
        welcomeNewSignUp(intent)
    }

    /**
     * A new sign-up (index 1) gets the registration reward dialog (its add-info image opens AddInfoActivity) and, on top,
     * the premium offer; closing the offer may post the trial prompt (ShowTrialPromptEvent).
     */
    private fun welcomeNewSignUp(intent: Intent) {
        if (intent.getIntExtra(INDEX, 2) != 1) return
        RegisterGetCoinDialog(this).show()
        startActivity(Intent(this, RegisterVipActivity::class.java))
    }

    /**
     * Starts the screen the account's state calls for instead of the tabs; true when it did.
     */
    private fun route(): Boolean {
        val user = UserService.user
        val target = when {
            user == null -> LoginActivity::class.java
            user.type.isEmpty() || user.realname.isEmpty() || user.avatar.isEmpty() -> SelectGenderActivity::class.java
            user.is_certified == "3" -> UnavailableActivity::class.java
            UserService.isUnverifiedUser -> RegisterInputInfoActivity::class.java
            else -> return false
        }
        startActivity(Intent(this, target))
        finish()
        return true
    }

    private fun select(index: Int) {
        val to = fragments.getOrNull(index) ?: return
        supportFragmentManager.switchContent(to, current)
        current = to
        tabs.forEachIndexed { i, tab -> tab.isSelected = i == index }
    }
}
