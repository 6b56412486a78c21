/*
 * Shows the user's stored beauty verification photo and date, and lets them hide, reveal or redo
 * that verification. Verification info arrives from UserService and drives the photo, the date
 * text, the button styling through updateVerifyInfo, and the hide button's handler. Hide, reveal
 * and re-verify are open only to VIP users; everyone else gets an upgrade prompt that leads to
 * showPremiumDialog. A failed earlier re-verification, shown by state "3", must be acknowledged
 * through showFailed before the camera screen opens. Each subscription is added to disposables so
 * it ends with the activity.
 */
package com.ixbeno.ui.verify

import android.content.Intent
import android.os.Bundle
import com.adgvcxz.disposedBy
import com.torririx.base.dialog.DialogResult
import com.torririx.base.util.extensions.ResourceUtils
import com.torririx.base.util.extensions.handleErrors
import com.torririx.base.util.extensions.requestFilePermission
import com.torririx.base.util.extensions.requestImagePermission
import com.torririx.base.util.extensions.toObservable
import com.jakewharton.rxbinding3.view.clicks
import com.sudy.les.R
import com.ixbeno.UserService
import com.ixbeno.content.request.AbandonBeautyChangeVerify
import com.ixbeno.content.request.DisableBeautyVerify
import com.ixbeno.content.request.GetBeautyVerifyInfo
import com.ixbeno.content.request.RestoreBeautyVerify
import com.ixbeno.content.response.BeautyVerifyInfo
import com.ixbeno.dateFormat
import com.ixbeno.dialog.dialogP
import com.ixbeno.dialog.dialogPN
import com.ixbeno.ui.WebActivity
import com.ixbeno.ui.base.ActivityPresenter
import com.ixbeno.ui.base.BaseActivity
import com.ixbeno.ui.base.BaseViewModel
import com.ixbeno.utils.CacheFileStore
import com.ixbeno.utils.LocaleDictionary
import com.ixbeno.utils.PostVerify
import com.ixbeno.utils.ex.GlideBuilder
import com.ixbeno.utils.ex.loading
import com.ixbeno.utils.ex.showPremiumDialog
import io.reactivex.Observable
import java.util.Calendar
import kotlinx.android.synthetic.main.activity_beauty_verified.*
import org.jetbrains.anko.startActivity

class BeautyVerifiedActivity : BaseActivity<BaseViewModel, ActivityPresenter>() {

    // State "3" means the last re-verification failed; the user has to acknowledge it first.
    private fun showFailed(): Observable<Boolean> {
        // With no user this completes without emitting, so callers that filter for true never
        // reach their subscribe body.
        return if (UserService.user == null) {
            Observable.empty<Boolean>()
        } else {
            val user = UserService.user!!
            when {
                // The dialog's item flows into the abandon request, and only a finished request
                // reaches the map below.
                user.change_beauty_verify_state == "3" -> dialogP(
                    R.string.failed_to_verify,
                    ResourceUtils.getString(R.string.please_ensure_your_verification_photo),
                    R.string.got_it, false)
                    .flatMap { handleErrors(loading(AbandonBeautyChangeVerify().request())) }
                    .map {
                        // Resetting the local state to "0" means later calls take the else branch
                        // and emit true at once, with no second dialog.
                        UserService.updateUserAction { it.change_beauty_verify_state = "0" }
                        true
                    }
                else -> Observable.just(true)
            }
        }
    }

    private fun updateVerifyInfo(info: BeautyVerifyInfo) {
        // Only "1" counts as hidden; any other value, including an empty string, gets the visible
        // styling.
        if (info.beauty_verify_is_disabled == "1") {
            // Re-verify is blocked while the verification is hidden, so the user must reveal it
            // first.
            reVerify.isEnabled = false
            hide.setBackgroundResource(R.drawable.btn_red)
            hide.setTextColor(ResourceUtils.getColor(R.color.c4))
            hide.setText(R.string.reveal_verification)
        } else {
            reVerify.isEnabled = true
            hide.setBackgroundResource(R.drawable.btn_red_line)
            hide.setTextColor(ResourceUtils.getColor(R.color.c1))
            hide.setText(R.string.hide_verification)
        }
    }


    override val layoutId = R.layout.activity_beauty_verified

    override val viewModel = BaseViewModel()

    override fun initView(savedInstanceState: Bundle?) {

        supportActionBar?.setTitle(R.string.beauty_verification)


        // All of the hide button's wiring lives inside this subscription, so the button does
        // nothing until verify info arrives. A later emission replaces the listener, because
        // setOnClickListener keeps only the last one.
        UserService.getBeautyVerifyInfo()
            .subscribe { verifyInfo ->
                val builder = GlideBuilder(verifyImage, verifyInfo.beauty_verify_image_url)
                builder.setErrorRes(R.mipmap.imgdefault_sudy_corner)
                builder.load()


                // Chinese locales format the date with the shared dateFormat. Other locales build
                // the text from a month-name array plus day and year.
                if (LocaleDictionary.isChinese()) {
                    verifyText.text =
                            String.format(
                                ResourceUtils.getString(R.string.verify_by_sudy_), dateFormat.format(verifyInfo.verify_time.toLong() * 1000)
                            )
                } else {
                    // Calendar.MONTH is zero-based, so January gives index 0 and December gives
                    // 11, matching a twelve-entry months array.
                    val months = resources.getStringArray(R.array.months)

                    val date = Calendar.getInstance()
                    // verify_time is in seconds and Calendar needs milliseconds; for example,
                    // 1700000000 becomes 1700000000000.
                    date.timeInMillis = verifyInfo.verify_time.toLong() * 1000

                    verifyText.text = String.format(
                        ResourceUtils.getString(R.string.verify_by_sudy),
                        months[date.get(Calendar.MONTH)], date.get(Calendar.DAY_OF_MONTH), date.get(Calendar.YEAR))
                }

                updateVerifyInfo(verifyInfo)

                hide
                    .setOnClickListener {
                        // If there is no current user, the click is silently ignored.
                        UserService.user?.run {
                            if (UserService.isVip()) {
                                run {
                                    // The branch reads the flag on the current UserService user,
                                    // not on verifyInfo, so it follows the most recent hide or
                                    // reveal.
                                    if (beauty_verify_is_disabled == "1") {
                                        dialogPN(
                                            title = R.string.reveal, contentRes = R.string.reveal_verification_to_enj, positiveRes = R.string.reveal).filter { it == DialogResult.Positive }
                                            .flatMap { handleErrors(loading((RestoreBeautyVerify()).request())) }
                                            .subscribe {
                                                // Both the reveal and hide paths clear
                                                // change_beauty_verify_state and set the disabled
                                                // flag to match the action just done.
                                                val info = verifyInfo.copy(change_beauty_verify_state = "0", beauty_verify_is_disabled = "0")
                                                // The cache key joins the request class's simple
                                                // name and the user id, for example
                                                // "GetBeautyVerifyInfo42" for user 42, so each
                                                // user's info is stored separately.
                                                CacheFileStore.save(
                                                        "${GetBeautyVerifyInfo::class.java.simpleName}${UserService.user?.user_id}",
                                                        "get_beauty_verify",
                                                        info
                                                )
                                                // The user object is updated before the buttons are
                                                // restyled, so the next click takes the opposite
                                                // branch.
                                                UserService.revealVerify()
                                                updateVerifyInfo(info)
                                            }
                                            .disposedBy(disposables)
                                    } else {
                                        dialogPN(
                                            title = R.string.sure_to_hide, contentRes = R.string.hide_your_verification, positiveRes = R.string.i_m_sure).filter { it == DialogResult.Positive }
                                            .flatMap { handleErrors(loading((DisableBeautyVerify()).request())) }
                                            .subscribe {
                                                val info = verifyInfo.copy(change_beauty_verify_state = "0", beauty_verify_is_disabled = "1")
                                                CacheFileStore.save(
                                                        "${GetBeautyVerifyInfo::class.java.simpleName}${UserService.user?.user_id}",
                                                        "get_beauty_verify",
                                                        info
                                                )
                                                UserService.hideVerify()
                                                updateVerifyInfo(info)
                                            }
                                            .disposedBy(disposables)
                                    }
                                }
                            } else {
                                // Non-VIP users see an upgrade prompt, and only a positive answer
                                // opens the premium dialog.
                                dialogPN(
                                    title = R.string.upgrade, contentRes = R.string.upgrade_to_hide_your_verification, positiveRes = R.string.upgrade).filter { it == DialogResult.Positive }
                                    .subscribe {
                                        showPremiumDialog()
                                    }
                                    .disposedBy(disposables)
                            }
                        }
                    }
            }
            .disposedBy(disposables)


        // Clicks pass through requestImagePermission before this body runs.
        reVerify.clicks()
            .requestImagePermission(this)
            .subscribe {
                if (UserService.user != null) {
                    // showFailed emits true either at once or after the failed-state dialog and
                    // abandon request, and the filter passes only true values.
                    showFailed()
                        .filter { it }
                        .subscribe {
                            if (UserService.isVip()) {
                                // The intent is wrapped in an Observable so requestFilePermission
                                // can gate it before the camera screen starts.
                                Observable.just(Intent(this, BeautyVerifyCameraActivity::class.java))
                                    .requestFilePermission(this)
                                    .subscribe {
                                        startActivity(it)
                                    }
                                    .disposedBy(disposables)
                            } else {
                                dialogPN(title = R.string.upgrade, contentRes = R.string.upgrade_to_change_your_verification, positiveRes = R.string.upgrade)
                                    .filter { it == DialogResult.Positive }
                                    .subscribe {
                                        this.showPremiumDialog()
                                    }
                                    .disposedBy(disposables)
                            }
                        }
                        .disposedBy(disposables)
                }
            }
            .disposedBy(disposables)


        // The screen closes on every item emitted by the PostVerify stream.
        PostVerify::class.java.toObservable()
            .subscribe {
                this.finish()
            }
            .disposedBy(disposables)


        // The failed-verification notice is shown as soon as the screen opens; the emitted value
        // is ignored here.
        showFailed().subscribe().disposedBy(disposables)

        why.setOnClickListener {
            // WebActivity receives the page address under "data" and the title text under "data1".
            startActivity<WebActivity>(
                "data" to "https://cdn.example/web/app/wap/whyverify.html",
                "data1" to ResourceUtils.getString(R.string.why_should_i_verify)
            )
        }
    }
}
