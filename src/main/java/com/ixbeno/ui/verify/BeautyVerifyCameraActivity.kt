/*
 * Runs camera-based beauty verification: the user takes a photo, may retake it, then uploads it,
 * which updates the cached user and opens the pending screen. Capture is a coroutine flow driven
 * by the take button. Upload is an Rx chain that compresses the image, sends an encrypted form
 * field plus the image as multipart data, then decrypts and checks the reply. The file field links
 * the two, so upload must follow a completed capture.
 */
package com.ixbeno.ui.verify

import android.os.Bundle
import com.adgvcxz.addTo
import android.util.Base64
import android.view.View
import androidx.lifecycle.lifecycleScope
import com.github.kittinunf.fuel.core.FileDataPart
import com.github.kittinunf.fuel.core.InlineDataPart
import com.github.kittinunf.fuel.httpUpload
import com.github.kittinunf.fuel.rx.rxString
import com.github.kittinunf.result.Result
import com.torririx.base.util.extensions.EventBus
import com.torririx.base.util.extensions.ResourceUtils
import com.torririx.base.util.extensions.applyIoMainSchedulers
import com.torririx.base.util.extensions.handleErrors
import com.torririx.base.util.extensions.toObservable
import com.sudy.les.R
import com.ixbeno.UserService
import com.ixbeno.content.AnyResponse
import com.ixbeno.content.request.UploadVerifyImage
import com.ixbeno.content.response.Success
import com.ixbeno.gson
import com.ixbeno.network.ApiThrowable
import com.ixbeno.network.addHeaders
import com.ixbeno.network.createRequestCipher
import com.ixbeno.network.netGson
import com.ixbeno.network.serverUrl
import com.ixbeno.ui.base.ActivityPresenter
import com.ixbeno.ui.base.BaseActivity
import com.ixbeno.ui.base.BaseViewModel
import com.ixbeno.utils.AppEvent
import com.ixbeno.utils.ex.GlideBuilder
import com.ixbeno.utils.ex.clicks
import com.ixbeno.utils.ex.compressImages
import com.ixbeno.utils.ex.loading
import com.ixbeno.utils.ex.takePictureFlow
import com.ixbeno.utils.ex.takePicture
import java.io.File
import kotlinx.android.synthetic.main.activity_beauty_verify_camera.*
import kotlinx.coroutines.flow.retry
import kotlinx.coroutines.flow.flatMapConcat
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import org.jetbrains.anko.startActivity
import timber.log.Timber

class BeautyVerifyCameraActivity : BaseActivity<BaseViewModel, ActivityPresenter>() {

    override val viewModel = BaseViewModel()
    override val layoutId = R.layout.activity_beauty_verify_camera

    /**
     * Set on each take click and then replaced by the file the camera flow emits; the upload
     * handler reads whatever it holds.
     */
    private lateinit var file: File

    override fun initView(bundle: Bundle?) {
        supportActionBar?.setTitle(R.string.beauty_verification)

        cameraView.bindToLifecycle(this)

        notice.text = "${ResourceUtils.getString(R.string.notice)}\n" +
            "${ResourceUtils.getString(R.string.upload_beauty_description_1)}\n" +
            ResourceUtils.getString(R.string.upload_beauty_description_2)

        // flatMapConcat handles clicks one at a time, so a second click waits for the current
        // picture; the retry below logs any error and resubscribes, so one failed capture doesn't
        // stop later clicks.
        take.clicks()
            .flatMapConcat {
                // createTempFile adds random characters after the timestamp prefix, so two clicks
                // in the same millisecond still get distinct files.
                file = File.createTempFile("${System.currentTimeMillis()}", "beauty_verify.jpg")
                cameraView.takePictureFlow(file)
            }
            .onEach {
                file = it
                GlideBuilder(image, it).display()
                image.visibility = View.VISIBLE
                refreshButtons()
            }
            .retry { Timber.e(it); true }
            .launchIn(lifecycleScope)

        retake.setOnClickListener {
            // Hiding the preview and flipping the buttons brings back take; file keeps the old
            // photo until the next capture replaces it.
            image.visibility = View.GONE
            refreshButtons()
        }

        upload.setOnClickListener {

            val uploadVerifyImage = UploadVerifyImage("baby_beautiful")
            // A user whose is_verify is "2" sends change_beauty_verify instead; the same check
            // picks which field is set on success.
            if (UserService.instance.user?.is_verify == "2") uploadVerifyImage.api_name = "change_beauty_verify"

            val files = listOf(file)
            // The request body is sent encrypted and Base64-encoded
            val json = netGson.toJson(uploadVerifyImage)
            val reqJson = createRequestCipher()
                .encrypt(json)
                .let { encText -> Base64.encodeToString(encText, Base64.DEFAULT) }
            Timber.d("request $json")

            val disposable = (if (files.isNotEmpty()) files.compressImages() else files.toObservable())
                .flatMap { images ->
                    serverUrl("https://api.example/app/public/api").httpUpload()
                        .apply {
                            // The encrypted payload goes in the "data" field and each image in
                            // "img[]" under its own name; connect and read each time out after
                            // 10000 ms.
                            add(InlineDataPart(reqJson, "data"))
                            images.forEach {
                                add(FileDataPart(it, "img[]", it.name, "image/png"))
                            }
                        }
                        .timeout(10000)
                        .timeoutRead(10000)
                        .addHeaders()
                        .rxString()
                        .toObservable()
                        .applyIoMainSchedulers()
                        .flatMap { response ->

                            when (response) {

                                is Result.Success -> {
                                    // The response body comes back encrypted as well
                                    val responseCipher = createRequestCipher()
                                    val originResponse = responseCipher.decrypt(response.get())
                                    Timber.d("${uploadVerifyImage.api_name} response  $originResponse")
                                    val anyResponse = gson.fromJson(originResponse, AnyResponse::class.java)
                                    // Any code other than "200" is thrown, which ends the chain in
                                    // error, so the subscribe block never runs and user state
                                    // stays unchanged.
                                    if (anyResponse.code != "200") {
                                        Timber.d(anyResponse.message)
                                        throw ApiThrowable(anyResponse.code, anyResponse.message)
                                    }
                                    Success("1").toObservable()
                                }

                                is Result.Failure -> {
                                    val error = response.error
                                    // Transport failures become code "404" with the request's text
                                    // as message, whatever the real cause.
                                    throw ApiThrowable("404", uploadVerifyImage.toString())
                                }
                            }

                        }
                }
                .loading()
                .handleErrors()
                .subscribe {
                    // Reached only after a "200" reply: is_verify "2" gets
                    // change_beauty_verify_state "1", otherwise is_verify becomes "1".
                    UserService.instance.updateUserAction { it.run {
                        if (is_verify == "2") change_beauty_verify_state = "1"
                        else is_verify = "1"
                    }
                    }
                    EventBus.post(AppEvent.VERIFY_SUBMITTED)
                    startActivity<BeautyVerifyPendingActivity>()
                    finish()
                }
            disposable.addTo(disposables)

        }
    }

    /**
     * Flips all three buttons at once, so take stays opposite to retake and upload only if they
     * start that way; two calls restore the layout.
     */
    private fun refreshButtons() {
        take.run { visibility = if (visibility == View.VISIBLE) View.GONE else View.VISIBLE }
        retake.run { visibility = if (visibility == View.VISIBLE) View.GONE else View.VISIBLE }
        upload.run { visibility = if (visibility == View.VISIBLE) View.GONE else View.VISIBLE }
    }
}
