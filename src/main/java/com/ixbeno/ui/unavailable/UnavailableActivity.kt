/*
 * Shows a blocking screen with the current user's circle-cropped avatar and name, plus an edit
 * button that loads the user detail for the profile editor. The screen finishes itself when an
 * EditUnavaibleProfile event arrives on the event bus, and back presses do nothing. A companion
 * flag is set in initView and cleared in onDestroy.
 */
package com.ixbeno.ui.unavailable

import android.os.Bundle

import com.adgvcxz.addTo
import com.sudy.les.R
import com.ixbeno.UserService
import com.ixbeno.ui.base.ActivityPresenter
import com.ixbeno.ui.base.BaseActivity
import com.ixbeno.ui.base.BaseViewModel
import com.ixbeno.ui.me.EditProfileActivity
import com.ixbeno.utils.EditUnavaibleProfile
import com.ixbeno.utils.ex.GlideBuilder
import com.torririx.base.util.extensions.EventBus
import com.torririx.base.util.extensions.ResourceUtils

import kotlinx.android.synthetic.main.ac_unavailable_profile.*

class UnavailableActivity : BaseActivity<BaseViewModel, ActivityPresenter>() {
    // Readable from any code but writable only inside this class.
    companion object {
        var visible = false
            private set
    }

    override val layoutId = R.layout.ac_unavailable_profile
    override val viewModel = BaseViewModel()

    override fun initView(savedInstanceState: Bundle?) {
        super.initView(savedInstanceState)

        visible = true

        // Removing the navigation icon leaves no toolbar exit, matching the disabled back button.
        toolbar.navigationIcon = null
        supportActionBar?.setTitle(ResourceUtils.getString(R.string.unavailable_profile))

        // If UserService.user is null, a null avatar is passed and the name is set to null.
        GlideBuilder(avatar, UserService.user?.avatar).apply {
            setCircleCrop()
            display()
        }
        name.text = UserService.user?.realname
        edit.setOnClickListener {
            // The returned stream does nothing until subscribed; the subscription is collected in
            // disposables.
            EditProfileActivity.loadUserDetail(this, false)
                    .subscribe()
                    .addTo(disposables)
        }

        // Close this screen once the profile has been edited
        EventBus.observe(EditUnavaibleProfile::class.java)
                .subscribe {
                    finish()
                }.addTo(disposables)
    }

    override fun onDestroy() {
        super.onDestroy()
        // Cleared on destroy rather than pause, so the flag stays true while the screen is only in
        // the background.
        visible = false
    }

    // Back navigation is disabled on this screen
    override fun onBackPressed() {

    }
}
