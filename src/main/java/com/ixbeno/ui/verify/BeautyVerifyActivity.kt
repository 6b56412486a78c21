/*
 * Runs the verification screen. Tapping upload opens the camera screen once the user may verify
 * and image permission is granted. A PostVerify event closes the activity. On each subscription,
 * showFailed either emits true directly or first shows a failed-verification dialog and abandons
 * the old attempt. Every subscription is added to disposables.
 */
package com.ixbeno.ui.verify

import android.os.Bundle
import com.adgvcxz.addTo
import com.torririx.base.util.extensions.EventBus
import com.torririx.base.util.extensions.ResourceUtils
import com.torririx.base.util.extensions.requestImagePermission
import com.sudy.les.R
import com.ixbeno.UserService
import com.ixbeno.dialog.dialogP
import com.ixbeno.ui.WebActivity
import com.ixbeno.ui.base.ActivityPresenter
import com.ixbeno.ui.base.BaseActivity
import com.ixbeno.ui.base.BaseViewModel
import com.ixbeno.utils.PostVerify
import io.reactivex.Observable
import kotlinx.android.synthetic.main.activity_beauty_verify.*
import org.jetbrains.anko.startActivity

class BeautyVerifyActivity: BaseActivity<BaseViewModel, ActivityPresenter>() {

    override val layoutId: Int
            = R.layout.activity_beauty_verify

    override val viewModel: BaseViewModel
            = BaseViewModel()

    override fun initView(savedInstanceState: Bundle?) {
        supportActionBar?.title = ResourceUtils.getString(R.string.beauty_verification)
        upload.setOnClickListener {
            // showFailed is built again on every tap, so the current user status is used;
            // VerifyStatusFilter lets only true through.
            showFailed().filter(VerifyStatusFilter).requestImagePermission(this@BeautyVerifyActivity).subscribe {
                startActivity<BeautyVerifyCameraActivity>()
            }.addTo(disposables)
        }
        // Runs showFailed once on open so that a user with status "3" sees the dialog right away;
        // the emitted value is dropped.
        showFailed().subscribe().addTo(disposables)
        why.setOnClickListener {
            // Why should i verify
            startActivity<WebActivity>(
                "data" to "https://static.example/web/app/wap/whyverify.html",
                "data1" to ResourceUtils.getString(R.string.why_should_i_verify)
            )
        }
        // Any PostVerify event on the bus finishes this screen.
        EventBus.observe(PostVerify::class.java).subscribe {
            finish()
        }.addTo(disposables)
    }

    // Emits true when the user may verify; after a failed verification the dialog
    // abandons the previous attempt first.
    private fun showFailed(): Observable<Boolean> {
        return when (UserService.instance.getUser()) {
            // With no user this completes empty, so tapping upload does nothing.
            null -> Observable.empty()
            else -> when (UserService.instance.getUser()!!.is_verify == "3") {
                true -> dialogP(R.string.failed_to_verify, ResourceUtils.getString(R.string.please_ensure_your_verification_photo), R.string.got_it, false).flatMap(AbandonVerifyMapper).map(SuccessToBooleanMapper)
                else -> Observable.just(true)
            }
        }
    }

}
