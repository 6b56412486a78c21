/*
 * Drives the income verification screen, where three step buttons each fill one photo slot and the
 * verify button uploads all three images together. A step click records currentStep, passes
 * through the image permission request and a profile fetch, then either asks about the profile's
 * net_assets value or starts a photo request. The helper's resultSubject later routes the returned
 * path by that same currentStep. Before uploading, checkVerifyStatus may show a failure dialog and
 * send AbandonIncomeVerify. ImageUploader then posts an encrypted multipart request, and the
 * success path updates the stored user, posts IncomeVerifySubmittedEvent and closes the screen.
 */
package com.ixbeno.ui.verify

import android.content.Intent
import android.os.Bundle
import android.util.Base64
import com.adgvcxz.DisposableUtil
import com.afollestad.materialdialogs.MaterialDialog
import com.github.kittinunf.fuel.core.FileDataPart
import com.github.kittinunf.fuel.core.InlineDataPart
import com.github.kittinunf.fuel.httpUpload
import com.github.kittinunf.fuel.rx.rxString
import com.github.kittinunf.result.Result
import com.torririx.base.dialog.DialogResult
import com.torririx.base.util.ErrorMessage
import com.torririx.base.util.extensions.EventBus
import com.torririx.base.util.extensions.ResourceUtils
import com.torririx.base.util.extensions.applySchedulers
import com.torririx.base.util.extensions.handleErrors
import com.torririx.base.util.extensions.requestImagePermission
import com.torririx.base.util.extensions.toObservable
import com.sudy.les.R
import com.ixbeno.UserService
import com.ixbeno.appId
import com.ixbeno.content.AnyResponse
import com.ixbeno.content.IRequestModel
import com.ixbeno.content.request.AbandonIncomeVerify
import com.ixbeno.content.request.UploadVerifyImage
import com.ixbeno.content.response.Success
import com.ixbeno.content.response.UserDetail
import com.ixbeno.content.response.UserProfile
import com.ixbeno.dialog.dialogP
import com.ixbeno.gson as configGson
import com.ixbeno.network.ApiThrowable
import com.ixbeno.network.AesCipher
import com.ixbeno.network.addHeaders
import com.ixbeno.network.requestList
import com.ixbeno.network.createRequestCipher
import com.ixbeno.network.gson as networkGson
import com.ixbeno.network.request.UserInfoRequest
import com.ixbeno.ui.WebActivity
import com.ixbeno.ui.base.ActivityPresenter
import com.ixbeno.ui.base.BaseActivity
import com.ixbeno.ui.base.BaseViewModel
import com.ixbeno.ui.me.EditProfileActivity
import com.ixbeno.utils.IncomeVerifySubmittedEvent
import com.ixbeno.utils.TakePhotoHelper
import com.ixbeno.utils.ex.GlideBuilder
import com.ixbeno.utils.ex.compressImages
import com.ixbeno.utils.ex.isSecret
import com.ixbeno.utils.ex.loading
import com.ixbeno.utils.ex.setClickTexts
import com.ixbeno.utils.ex.setClickTextArr
import com.ixbeno.utils.rong.IMUtil
import io.reactivex.Observable
import io.reactivex.ObservableSource
import io.reactivex.functions.Consumer
import io.reactivex.functions.Function
import io.reactivex.functions.Predicate
import java.io.File
import android.widget.TextView
import kotlinx.android.synthetic.main.activity_income_verify.*
import org.jetbrains.anko.email
import org.jetbrains.anko.startActivity
import timber.log.Timber
import com.jakewharton.rxbinding3.view.clicks
import com.ixbeno.network.serverUrl

class IncomeVerifyActivity : BaseActivity<BaseViewModel, ActivityPresenter>() {
    override val layoutId: Int
        get() = R.layout.activity_income_verify
    override val viewModel: BaseViewModel = BaseViewModel()

    /**
     * Created with the activity itself; onActivityResult forwards every result to it, and its
     * resultSubject emits each chosen photo path.
     */
    private val takePhotoHelper = TakePhotoHelper(this)
    /**
     * Index of the slot the next photo result fills: 0 for passport, 1 for selfie, 2 for income.
     * The step button clicks set it before the photo request starts.
     */
    private var currentStep = 0
    /**
     * Each path stays empty until the helper returns a photo for its step; the verify button
     * colour and the upload both check all three.
     */
    private var passportPhotoPath: String = ""
    private var selfiePhotoPath: String = ""
    private var incomePhotoPath: String = ""

    /**
     * Runs at construction, so cropping is off before any photo request is made.
     */
    init {
        takePhotoHelper.isCropEnabled = false
    }

    override fun initBinding() {
        // The three click streams share one chain. doOnNext writes currentStep before the
        // permission request, so a click on the second button leaves currentStep at 1 when the
        // photo result comes back.
        DisposableUtil.addTo(Observable.merge(
                step1Btn.clicks().doOnNext {
                    currentStep = 0
                },
                step2Btn.clicks().doOnNext {
                    currentStep = 1
                },
                step3Btn.clicks().doOnNext {
                    currentStep = 2
                }).requestImagePermission(this).flatMap(ProfileLoader).subscribe(Consumer {
                    // Only the first pair of the fetched list is checked. When its net_assets
                    // counts as secret, the user is asked to edit the profile instead of picking a
                    // photo, and accepting reloads the user detail through EditProfileActivity.
                    if (it.first().first.net_assets.isSecret) {
                        MaterialDialog(this).apply {
                            title(R.string.please_choose_income)
                            message(R.string.please_choose_income_message)
                            positiveButton(R.string.yes) {
                                DisposableUtil.addTo(EditProfileActivity.loadUserDetail(this@IncomeVerifyActivity).subscribe(),
                                        this@IncomeVerifyActivity.compositeDisposable)
                            }
                            negativeButton(R.string.not_now)
                            show()
                        }
                    } else if (currentStep == 1) {
                        takePhotoHelper.takePhoto()
                    } else {
                        takePhotoHelper.showTakePhotoDialog()
                    }
                }), compositeDisposable)

        DisposableUtil.addTo(takePhotoHelper.resultSubject.subscribe(Consumer {
            Timber.d("                 $it")
            // Shows the returned path in the image view of the last picked step and stores it in
            // that slot. A currentStep outside 0..2 changes nothing but the button colour check.
            when (currentStep) {
                0 -> {
                    GlideBuilder(step1, it).display()
                    passportPhotoPath = it
                }
                1 -> {
                    GlideBuilder(step2, it).display()
                    selfiePhotoPath = it
                }
                2 -> {
                    GlideBuilder(step3, it).display()
                    incomePhotoPath = it
                }
            }
            // Example: with passport and selfie set but no income photo, the button keeps
            // btn_disable; the third result turns it btn_red. Only the background changes, so the
            // button stays clickable either way.
            if (passportPhotoPath != "" && selfiePhotoPath != "" && incomePhotoPath != "") {
                verify.setBackgroundResource(R.drawable.btn_red)
            } else {
                verify.setBackgroundResource(R.drawable.btn_disable)
            }
        }), compositeDisposable)

        verify.setOnClickListener {
            // checkVerifyStatus runs again on each click, so a user with is_verify "3" goes
            // through the dialog and abandon request before the upload. With no user it emits
            // nothing and nothing below runs.
            DisposableUtil.addTo(checkVerifyStatus().filter(BooleanFilter).subscribe(Consumer {
                val paramFiles = listOf(File(passportPhotoPath), File(selfiePhotoPath), File(incomePhotoPath))
                Timber.d("            ${paramFiles.map { it.exists() }}")
                // Missing photos are reported in slot order, so only the first empty slot gets a
                // message.
                if (passportPhotoPath == "") {
                    EventBus.post(ErrorMessage(ResourceUtils.getString(R.string.please_choose_passport_photo)))
                } else if (selfiePhotoPath == "") {
                    EventBus.post(ErrorMessage(ResourceUtils.getString(R.string.please_upload_the_picture_of_you)))
                } else if (incomePhotoPath == "") {
                    EventBus.post(ErrorMessage(ResourceUtils.getString(R.string.please_choose_income_photo)))
                } else {
                    // The request model is serialised to JSON, encrypted with a new request cipher
                    // and Base64 encoded. Flag 0 is Base64.DEFAULT, which wraps long output into
                    // lines.
                    val request = UploadVerifyImage("daddy_income")
                    val json = networkGson.toJson(request)
                    val encode = createRequestCipher().encrypt(json)
                    val encodedRequest = Base64.encodeToString(encode, 0)
                    Timber.d("request $json")
                    // The three files go through compressImages before ImageUploader receives them
                    // as one list, sent under the img[] field name.
                    DisposableUtil.addTo(when {
                        paramFiles.isNotEmpty() -> paramFiles.compressImages()
                        else -> paramFiles.toObservable()
                    }.flatMap(ImageUploader(request, encodedRequest, "img[]")).loading().handleErrors().subscribe(Consumer {
                        // On success the pending screen opens, the stored user's is_verify becomes
                        // "1", listeners get IncomeVerifySubmittedEvent, and this screen finishes
                        // last.
                        startActivity<IncomeVerifyPendingActivity>()
                        UserService.instance.updateUserAction {
                            it.is_verify = "1"
                        }
                        EventBus.post(IncomeVerifySubmittedEvent)
                        finish()
                    }), compositeDisposable)
                }
            }), compositeDisposable)
        }
    }

    /**
     * Fetches the current user's profile and detail. The !! throws when no user or user_id is
     * held, so this needs a logged-in user.
     */
    object ProfileLoader : Function<Unit, ObservableSource<List<Pair<UserProfile, UserDetail>>>> {
        override fun apply(it: Unit): ObservableSource<List<Pair<UserProfile, UserDetail>>> {
            return UserInfoRequest(UserService.instance.user?.user_id!!).requestList().loading().handleErrors()
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Forwarded after the superclass call so the helper sees every activity result and can
        // emit the chosen path on resultSubject.
        takePhotoHelper.onActivityResult(requestCode, resultCode, data)
    }

    override fun initView(bundle: Bundle?) {
        super.initView(bundle)
        supportActionBar?.title = ResourceUtils.getString(R.string.income_verification)
        // The two strings are joined with a space. setClickTexts makes the contact string and the
        // support address clickable in that order, matching the two callbacks: the first opens a
        // private chat through IMUtil, the second an email composer.
        val content = ResourceUtils.getString(R.string.all_information_provided) + " " + ResourceUtils.getString(R.string.contact_sudy)
        contactSudy.setClickTexts(content, arrayOf(ResourceUtils.getString(R.string.contact_sudy), "support@app.example"), arrayOf(ResourceUtils.getColor(R.color.c1), ResourceUtils.getColor(R.color.c1)), false, false, {
            IMUtil.instance.startPrivateChat(this, appId, ResourceUtils.getString(R.string.sudy))
        }, {
            email("support@app.example")
        })
        // Opens WebActivity with the page address under "data" and its title under "data1".
        why.setOnClickListener {
            startActivity<WebActivity>("data" to "https://app.example/web/wap/whyverify.html", "data1" to ResourceUtils.getString(R.string.why_should_i_verify))
        }
        // Starts with the disabled look; only photo results recolour it.
        verify.setBackgroundResource(R.drawable.btn_disable)
        // Subscribed without handlers, so a user with is_verify "3" sees the failure dialog as
        // soon as the screen opens.
        DisposableUtil.addTo(checkVerifyStatus().subscribe(), compositeDisposable)
    }

    /**
     * Emits true when the stored user may upload, and completes empty when there is no user. When
     * is_verify is "3" it shows the failure dialog, then sends AbandonIncomeVerify, and on its
     * Success sets is_verify to "0" and emits true.
     */
    private fun checkVerifyStatus(): Observable<Boolean> {
        val user = UserService.instance.user
        return if (user != null) {
            if (user.is_verify == "3") {
                dialogP(this, R.string.failed_to_verify, ResourceUtils.getString(R.string.please_ensure_your_verification_photo), R.string.got_it, false).flatMap(AbandonVerifyMapper).map(VerifyFailedMapper)
            } else {
                Observable.just(true)
            }
        } else {
            Observable.empty()
        }
    }

    /**
     * Writes is_verify "0" to the stored user and maps the abandon response to true, so the
     * caller's chain can continue.
     */
    object VerifyFailedMapper : Function<Success, Boolean> {
        override fun apply(it: Success): Boolean {
            UserService.instance.updateUserAction {
                it.is_verify = "0"
            }
            return true
        }
    }

    /**
     * Ignores the content of the dialog result and starts the AbandonIncomeVerify request.
     */
    object AbandonVerifyMapper : Function<DialogResult, ObservableSource<Success>> {
        override fun apply(it: DialogResult): ObservableSource<Success> {
            return AbandonIncomeVerify().request().loading().handleErrors()
        }
    }

    /**
     * Lets only true values through to the upload step.
     */
    object BooleanFilter : Predicate<Boolean> {
        override fun test(it: Boolean): Boolean {
            return it
        }
    }

    /**
     * model is only used in log and error text. encodedRequest is the already encrypted parameter
     * string, and imageField is the form name each file is sent under.
     */
    class ImageUploader(private val model: IRequestModel<*>, private val encodedRequest: String, private val imageField: String) : Function<List<File>, ObservableSource<Success>> {
        override fun apply(it: List<File>): ObservableSource<Success> {
            val request = serverUrl("https://app.example/public/api/app").httpUpload()
            // Encrypted request parameters travel in the "data" form field
            request.add(InlineDataPart(encodedRequest, "data"))
            it.forEach {
                // Every file is declared as image/png and named by its own file name, whatever its
                // real format.
                request.add(FileDataPart(it, imageField, it.name, "image/png"))
            }
            // Connect and read timeouts are 10000 ms each. A successful body is decrypted with a
            // new cipher and parsed as AnyResponse, and any code other than "200" becomes an
            // ApiThrowable with the server's code and message. A Fuel failure becomes ApiThrowable
            // "404" carrying the model text.
            return request.timeout(10000).timeoutRead(10000).addHeaders().rxString().toObservable().applySchedulers().flatMap {
                when (it) {
                    is Result.Success -> {
                        val response = createRequestCipher().decrypt(it.value)
                        Timber.d("${model.api_name} response  $response")
                        val result: AnyResponse = configGson.fromJson(response, AnyResponse::class.java)
                        if (result.code != "200") {
                            Timber.d(result.message)
                            throw ApiThrowable(result.code, result.message)
                        }
                        // The response body is not passed on; downstream receives only
                        // Success("1").
                        Success("1").toObservable()
                    }
                    is Result.Failure -> throw ApiThrowable("404", model.toString())
                }
            }
        }
    }
}

/** Makes each of clickContent clickable in content, running the callback of the same index. */
private fun TextView.setClickTexts(content: String, clickContent: Array<String>, colors: Array<Int?>?, bold: Boolean, underline: Boolean, vararg callbacks: () -> Unit) =
        setClickTextArr(content, clickContent, colors, bold, underline, arrayOf<(() -> Unit)?>(*callbacks))
