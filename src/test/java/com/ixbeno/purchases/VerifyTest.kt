/*
 * Covers beauty and income verification and hiding a verification, with Play services shadowed as
 * present. Camera and storage permissions are granted before each test. The beauty path uses the
 * app's own camera screen. The income path answers each ACTION_IMAGE_CAPTURE request itself: it
 * writes a small PNG to the requested file and returns RESULT_OK. A daddy with disclosed income is
 * registered directly through UserInfoRegister and then LoginModel. TestBackend.server.verify
 * approves a verification. PaidStore is swapped in where Premium must be bought, and the @After
 * sets Unpaid back.
 */
package com.ixbeno.purchases

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.net.Uri
import android.provider.MediaStore
import android.view.View
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager.widget.ViewPager
import com.afollestad.materialdialogs.MaterialDialog
import com.afollestad.materialdialogs.list.getListAdapter
import com.android.billingclient.api.BillingClient
import com.ixbeno.TestBackend
import com.ixbeno.UserService
import com.ixbeno.ViewIds
import com.ixbeno.content.LoginModel
import com.ixbeno.content.request.UserInfoRegister
import com.ixbeno.content.response.User
import com.ixbeno.network.base.BaseRequest
import com.ixbeno.signUp
import com.ixbeno.ui.MainActivity
import com.ixbeno.ui.find.MainFindFragment
import com.ixbeno.ui.find.VerifyUsersFragment
import com.ixbeno.ui.verify.BeautyVerifiedActivity
import com.ixbeno.ui.verify.BeautyVerifyActivity
import com.ixbeno.ui.verify.BeautyVerifyCameraActivity
import com.ixbeno.ui.verify.BeautyVerifyPendingActivity
import com.ixbeno.ui.verify.IncomeVerifyActivity
import com.ixbeno.ui.verify.IncomeVerifyPendingActivity
import com.ixbeno.ui.vip.VipActivity
import com.ixbeno.utils.StorageManager
import com.ixbeno.waitFor
import com.sudy.les.R
import java.io.File
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowActivity
import org.robolectric.shadows.ShadowDialog

@RunWith(RobolectricTestRunner::class)
@Config(shadows = [PlayServicesPresent::class], instrumentedPackages = ["com.google.android.gms.common"])
class VerifyTest {

    @After
    fun unpaid() {
        BillingClient.store = BillingClient.Unpaid
    }

    @Before
    fun start() {
        TestBackend.server
        UserService.user = null
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA,
            Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE)
    }

    /**
     * Peeks without consuming, so started can still take the same intent; the result is null when
     * nothing has been started.
     */
    private fun Activity.startedName() = shadowOf(this).peekNextStartedActivity()?.component?.className

    /** Me, Verification, Upload, Take, Upload: the photo goes to the server and the pending screen follows. */
    private fun submitBeautyPhoto() {
        val main = openMeTab()
        main.findViewById<View>(ViewIds.verifyLayout).performClick()
        val verify = main.started<BeautyVerifyActivity>()
        verify.findViewById<View>(ViewIds.upload).performClick()
        // Waits for any started activity; started then asserts that it is the camera screen.
        waitFor("camera") { verify.startedName() != null }
        val camera = verify.started<BeautyVerifyCameraActivity>()
        camera.findViewById<View>(ViewIds.take).performClick()
        // The upload button becoming visible marks the taken photo as ready.
        waitFor("photo taken") { camera.findViewById<View>(ViewIds.upload).visibility == View.VISIBLE }
        camera.findViewById<View>(ViewIds.upload).performClick()
        // Compares class names, so the wait ends only when the pending screen itself is queued.
        waitFor("pending screen") { camera.startedName() == BeautyVerifyPendingActivity::class.java.name }
        camera.started<BeautyVerifyPendingActivity>()
    }

    @Test
    fun beautyVerificationPhotoReachesTheServer() {
        signUp()
        submitBeautyPhoto()
        // After submission, is_verify is "1"; the hiding test waits for it to become "2" once the
        // server approves.
        assertEquals("1", UserService.user!!.is_verify)
    }

    /** A daddy who has told his income (signUp() leaves it undisclosed, which the screen asks about first). */
    private fun signUpDaddy(): User {
        val server = TestBackend.server
        // nanoTime keeps the email unique between tests in the same JVM.
        val email = "daddy${System.nanoTime()}@example.com"
        var done = false
        // The income is filled in, so the screen does not ask about it. On success the new user is
        // certified with "2" on the test server. done is set only on completion, so an error
        // leaves the wait below to time out.
        BaseRequest(UserInfoRegister(email, "secret1", avatar = "${server.url()}/files/avatar.png", realname = "Daddy", sex = "1",
            type = "d", net_assets = "\$100K+")).request().subscribe({ server.certify(it.user().user_id, "2") }, {}, { done = true })
        waitFor("sign-up") { done }
        var user: User? = null
        // The login answer is stored in UserService.user before the Me tab opens.
        BaseRequest(LoginModel(email, "secret1")).request().subscribe { user = it }
        waitFor("sign-in") { user != null }
        UserService.user = user
        return user!!
    }

    /** Answers the camera the screen opened with a photo. */
    private fun Activity.answerCamera() {
        var asked: ShadowActivity.IntentForResult? = null
        // Takes activities started for result one by one until one is an image capture; requests
        // checked along the way are consumed.
        waitFor("camera") {
            asked = shadowOf(this).nextStartedActivityForResult
            asked?.intent?.action == MediaStore.ACTION_IMAGE_CAPTURE
        }
        val request = asked!!
        // The capture intent names the uri where the photo must be written.
        val uri = request.intent.getParcelableExtra<Uri>(MediaStore.EXTRA_OUTPUT)!!
        // The app's file provider maps the uri onto its temp folder.
        File(StorageManager.getTempDir(), uri.lastPathSegment!!).outputStream().use {
            // A blank 32 by 32 ARGB bitmap, written as lossless PNG, serves as the photo.
            Bitmap.createBitmap(32, 32, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, it)
        }
        // Delivers RESULT_OK with an empty intent, as a camera does after writing to EXTRA_OUTPUT.
        shadowOf(this).receiveResult(request.intent, Activity.RESULT_OK, Intent())
        waitFor { true }
    }

    @Test
    fun incomeVerificationPhotosReachTheServer() {
        signUpDaddy()
        val main = openMeTab()
        main.findViewById<View>(ViewIds.verifyLayout).performClick()
        val income = main.started<IncomeVerifyActivity>()
        // Each step ends in a camera request; steps 1 and 3 first show a camera-or-album list,
        // while step 2 goes straight to the camera.
        for (step in listOf(ViewIds.step1Btn, ViewIds.step2Btn, ViewIds.step3Btn)) {
            income.findViewById<View>(step).performClick()
            if (step != ViewIds.step2Btn) {
                waitFor("camera or album") { (ShadowDialog.getLatestDialog() as? MaterialDialog)?.windowContext === income }
                val dialog = ShadowDialog.getLatestDialog() as MaterialDialog
                // itemClicked is invoked by reflection with index 0, the first list item.
                dialog.getListAdapter()!!.let { it.javaClass.getMethod("itemClicked", Int::class.java).invoke(it, 0) } // the camera
            }
            income.answerCamera()
        }
        income.findViewById<View>(ViewIds.verify).performClick()
        waitFor("pending screen") { income.startedName() == IncomeVerifyPendingActivity::class.java.name }
        // Submitting the income photos also leaves is_verify at "1".
        assertEquals("1", UserService.user!!.is_verify)
    }

    /** Hiding the verification needs Premium: a free member is sent to the plans, buys one, then hides and reveals it. */
    @Test
    fun verifiedMemberHidesAndRevealsTheVerification() {
        BillingClient.store = PaidStore
        val user = signUp()
        submitBeautyPhoto()
        // Approval is made on the server; a new MainActivity is built, and the test waits until
        // UserService holds is_verify "2".
        TestBackend.server.verify(user.user_id, true)
        Robolectric.buildActivity(MainActivity::class.java).setup()
        waitFor("approved") { UserService.user!!.is_verify == "2" }
        val main = openMeTab()
        main.findViewById<View>(ViewIds.verifyLayout).performClick()
        val verified = main.started<BeautyVerifiedActivity>()
        val hide = verified.findViewById<TextView>(ViewIds.hide)
        waitFor("verification shown") { verified.findViewById<TextView>(ViewIds.verifyText).text.isNotEmpty() }
        hide.performClick()
        confirm(verified)
        // Confirming the first hide tap from a free member leads to the plans screen.
        val vip = verified.started<VipActivity>()
        // With PaidStore in place, buying this plan succeeds, and the VIP wait requires the plans
        // screen to finish.
        vip.findViewById<View>(ViewIds.layout2).performClick()
        waitFor("VIP") { UserService.isVip && vip.isFinishing }
        hide.performClick()
        confirm(verified)
        // Once hidden, the button reads reveal_verification and beauty_verify_is_disabled is "1";
        // a third tap and confirm bring back hide_verification.
        waitFor("hidden") { hide.text == verified.getString(R.string.reveal_verification) }
        assertEquals("1", UserService.user!!.beauty_verify_is_disabled)
        hide.performClick()
        confirm(verified)
        waitFor("shown again") { hide.text == verified.getString(R.string.hide_verification) }
    }

    /**
     * Recurses through each fragment's child manager, so fragments nested inside the find tab are
     * reached.
     */
    private fun FragmentManager.all(): List<Fragment> = fragments.flatMap { listOf(it) + it.childFragmentManager.all() }

    /** Find, Verified: a member who is neither verified nor Premium taps a verified member and is offered both ways on. */
    @Test
    fun aVerifiedOnlyProfileOffersPremiumOrVerifying() {
        val verified = signUp(type = "d")
        TestBackend.server.verify(verified.user_id, true)
        // The verified member is created first; this second signUp makes a fresh free member the
        // current user.
        signUp()
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        main.findViewById<View>(R.id.ac_main_tab_sudy).performClick()
        waitFor("find tab") { main.supportFragmentManager.all().any { it is MainFindFragment && it.view != null } }
        val find = main.supportFragmentManager.all().first { it is MainFindFragment }
        // Page 2 of the find pager holds the verified list.
        find.requireView().findViewById<ViewPager>(ViewIds.viewPager).currentItem = 2
        fun list() = main.supportFragmentManager.all().filterIsInstance<VerifyUsersFragment>()
            .firstOrNull { it.isVisible }?.view?.findViewById<RecyclerView>(R.id.recyclerView)
        waitFor("verified members") { list()?.getChildAt(0)?.hasOnClickListeners() == true } // a member's row, not the loading row
        list()!!.getChildAt(0).performClick()
        waitFor("unlock dialog") { ShadowDialog.getLatestDialog()?.findViewById<View>(ViewIds.premium) != null }
        // The unlock dialog offers both the premium and the verify option; tapping premium must
        // start the plans screen.
        assertEquals(View.VISIBLE, ShadowDialog.getLatestDialog().findViewById<View>(ViewIds.verify).visibility)
        ShadowDialog.getLatestDialog().findViewById<View>(ViewIds.premium).performClick()
        main.started<VipActivity>()
    }
}
