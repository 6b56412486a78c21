/*
 * Collects a report about a user, moment or story: the user ticks reasons from a fixed set, adds
 * free text and, for user reports, up to six photos. Launch arguments arrive as intent extras
 * written by start and read lazily by the properties below. On submit, the report is serialized,
 * encrypted, Base64-encoded and uploaded as a multipart form along with the images, and the
 * encrypted reply is decrypted and parsed. If the block switch is on, a block request follows the
 * upload, and success posts events and closes the screen.
 */
package com.ixbeno.ui.report

import android.content.Context
import android.os.Bundle
import android.os.Handler
import android.util.Base64
import android.view.View
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.github.kittinunf.fuel.core.FuelError
import com.github.kittinunf.fuel.httpUpload
import com.github.kittinunf.fuel.rx.rxString
import com.torririx.base.util.ErrorMessage
import com.torririx.base.util.extensions.EventBus
import com.torririx.base.util.extensions.ResourceUtils
import com.torririx.base.util.extensions.applyIoMainSchedulers
import com.torririx.base.util.extensions.handleErrors
import com.torririx.base.util.extensions.requestImagePermission
import com.torririx.base.util.extensions.toObservable
import com.google.android.material.checkbox.MaterialCheckBox
import com.google.android.material.switchmaterial.SwitchMaterial
import com.sudy.les.R
import com.ixbeno.ViewIds
import com.ixbeno.content.BaseContent
import com.ixbeno.content.Response
import com.ixbeno.content.request.Report
import com.ixbeno.gson
import com.ixbeno.network.ApiThrowable
import com.ixbeno.network.addHeaders
import com.ixbeno.network.createRequestCipher
import com.ixbeno.network.request.account.BlockUserRequest
import com.ixbeno.network.requestGson
import com.ixbeno.network.serverUrl
import com.ixbeno.ui.base.ActivityPresenter
import com.ixbeno.ui.base.BaseActivity
import com.ixbeno.ui.base.BaseViewModel
import com.ixbeno.ui.common.ImageViewActivity
import com.ixbeno.utils.DeleteImage
import com.ixbeno.utils.ReportSubmittedEvent
import com.ixbeno.utils.TakePhotoHelper
import com.ixbeno.utils.ex.GlideBuilder
import com.ixbeno.utils.ex.compressImages
import com.ixbeno.utils.ex.loading
import java.io.File
import kotlin.properties.Delegates
import org.jetbrains.anko.internals.AnkoInternals
import timber.log.Timber
import com.github.kittinunf.fuel.core.FileDataPart
import com.github.kittinunf.fuel.core.InlineDataPart
import com.github.kittinunf.result.Result
import com.jakewharton.rxbinding3.view.clicks
import com.adgvcxz.addTo

class ReportActivity : BaseActivity<BaseViewModel, ActivityPresenter>() {
    /**
     * Holds the type passed to start; any value other than "user" hides the block row and photo
     * slots in initView.
     */
    private val reportType by lazy { intent.getStringExtra("data") }

    private val toUserId by lazy { intent.getStringExtra("data1") }

    private val momentId by lazy { intent.getStringExtra("data2") }

    private val storyId by lazy { intent.getStringExtra("data3") }

    override val viewModel = BaseViewModel()


    override val layoutId: Int = R.layout.ac_report_moment

    /**
     * Rows are in the same order as reasons, because report pairs them by position with zip, which
     * stops at the shorter list.
     */
    private val select: List<Pair<LinearLayout, MaterialCheckBox>> by lazy {
        listOf(
            findViewById<LinearLayout>(ViewIds.layout1) to findViewById<MaterialCheckBox>(ViewIds.box1),
            findViewById<LinearLayout>(ViewIds.layout2) to findViewById<MaterialCheckBox>(ViewIds.box2),
            findViewById<LinearLayout>(ViewIds.layout3) to findViewById<MaterialCheckBox>(ViewIds.box3),
            findViewById<LinearLayout>(ViewIds.layout4) to findViewById<MaterialCheckBox>(ViewIds.box4),
            findViewById<LinearLayout>(ViewIds.layout5) to findViewById<MaterialCheckBox>(ViewIds.box5))
    }

    private val images: List<ImageView> by lazy {
        listOf(
            findViewById<ImageView>(ViewIds.image1),
            findViewById<ImageView>(ViewIds.image2),
            findViewById<ImageView>(ViewIds.image3),
            findViewById<ImageView>(ViewIds.image4),
            findViewById<ImageView>(ViewIds.image5),
            findViewById<ImageView>(ViewIds.image6)
        )
    }

    /**
     * Each assignment redraws the six image slots. The second row appears once three images exist,
     * and each path is loaded into the slot at its position. The next free slot shows the camera
     * icon: with two images, slots 0 and 1 show photos and slot 2 the camera. With six images no
     * add slot is shown, since images has no index 6.
     */
    private var selectedImages: List<String> by Delegates.observable(listOf()) { _, _, nv: List<String> ->
        val imageLayout1 = findViewById<LinearLayout>(ViewIds.imageLayout1)
        val imageLayout2 = findViewById<LinearLayout>(ViewIds.imageLayout2)
        if (nv.size < 3) {
            imageLayout1.visibility = View.VISIBLE
            imageLayout2.visibility = View.GONE
        }
        if (nv.size >= 3) {
            imageLayout1.visibility = View.VISIBLE
            imageLayout2.visibility = View.VISIBLE
        }
        images.forEach { it.visibility = View.GONE }
        nv.zip(images).forEach {
            val imageView = it.second
            imageView.visibility = View.VISIBLE
            GlideBuilder(imageView, it.first).display()
        }
        // The slot after the last selected image becomes the "add photo" button
        if (nv.size < 6) {
            images[nv.size].visibility = View.VISIBLE
            images[nv.size].setImageResource(R.mipmap.ic_moment_photo_camera)
        }
    }

    /**
     * Reason strings sent to the server, matched by position with select.
     */
    private val reasons: Array<String> by lazy { ResourceUtils.getStringArray(R.array.report_reason_server) }

    override fun initView(savedInstanceState: Bundle?) {
        if (reportType != "user") {
            findViewById<LinearLayout>(ViewIds.blockLayout).visibility = View.GONE
            findViewById<SwitchMaterial>(ViewIds.blockSwitch).isChecked = false
            supportActionBar?.setTitle(ResourceUtils.getString(R.string.report))
            images.forEach { it.visibility = View.GONE }
            findViewById<TextView>(ViewIds.ac_report_upload_text).visibility = View.GONE
        } else {
            supportActionBar?.setTitle(ResourceUtils.getString(R.string.report_and_block))
            findViewById<SwitchMaterial>(ViewIds.blockSwitch).isChecked = true
            findViewById<LinearLayout>(ViewIds.blockLayout).visibility = View.VISIBLE
            findViewById<TextView>(ViewIds.block_him).text = "* " + ResourceUtils.getString(R.string.block_him)
        }
        // Tapping anywhere on a row toggles its checkbox, not just the box itself.
        select.forEach { item ->
            item.first.setOnClickListener {
                item.second.isChecked = !item.second.isChecked
            }
        }

        findViewById<TextView>(ViewIds.submit).setOnClickListener {
            report()
        }

        images.forEachIndexed { index, imageView ->
            val subscription = imageView.clicks().requestImagePermission(this).subscribe {
                // A filled slot opens the viewer at that index. An empty slot asks the picker for
                // the remaining count, for example 4 more when 2 are chosen, and take(6) caps the
                // list if more come back.
                if (index <= selectedImages.lastIndex) {
                    ImageViewActivity.start(this, selectedImages, index, true)
                } else {
                    takePhotoHelper.pickImages(6 - selectedImages.size, true) {
                        selectedImages = (selectedImages + it).take(6)
                    }
                }
            }
            subscription.addTo(disposable)
        }

        // The image viewer reports deletions as DeleteImage events carrying the index to drop, and
        // the reassignment redraws the slots.
        val deleteSubscription = EventBus.observe(DeleteImage::class.java).subscribe {
            selectedImages = selectedImages.toMutableList().apply { removeAt(it.index) }
        }
        deleteSubscription.addTo(disposable)
    }

    private fun report() {
        // Joins the labels of ticked rows with ", ", so ticking the first and third rows sends
        // both labels in one string. With nothing ticked the string is empty, and submit stops
        // with an error message.
        val reason = select.zip(reasons).filter {
            it.first.second.isChecked
        }.joinToString { it.second }
        if (reason == "") {
            val message = ResourceUtils.getString(R.string.please_input_reason)
            EventBus.post(ErrorMessage(message))
            return
        }
        val reasonText = findViewById<EditText>(ViewIds.reasonText).text.toString()
        val report = Report(toUserId, momentId, reportType, reason, reasonText, story_id = storyId)

        val files = selectedImages.map { File(it) }
        val content = requestGson.toJson(report)
        val cipher = createRequestCipher()
        // The encrypted, Base64-encoded JSON travels as the "data" form part next to the image
        // parts.
        val request = Base64.encodeToString(cipher.encrypt(content), Base64.DEFAULT)
        Timber.d("request $content")

        // Both branches emit the file list, so the upload in flatMap runs once either way. A
        // non-empty list goes through compressImages first, while an empty list is emitted
        // unchanged.
        val requestBody = if (files.isNotEmpty()) {
            files.compressImages()
        } else {
            files.toObservable()
        }.flatMap {
            serverUrl("https://api.service.example/public/api").httpUpload()
                    .apply {
                        // Each image is added as a repeated img[] part with the image/png type.
                        add(InlineDataPart(request, "data"))
                        it.forEach { file ->
                            add(FileDataPart(file, "img[]", file.name, "image/png"))
                        }
                    }.timeout(10 * 1000)
                    .timeoutRead(10 * 1000)
                    .addHeaders().rxString().toObservable().applyIoMainSchedulers().flatMap {
                        // A successful body is decrypted with a fresh cipher and parsed as
                        // Response. Only code "200" continues: data is mapped to the report's
                        // response type and cached. Any other code, or a transport failure,
                        // becomes an ApiThrowable that ends the chain in handleErrors.
                        when (it) {
                            is Result.Success -> {
                                val cipherString: String = it.value
                                val decryptString =
                                        createRequestCipher().decrypt(cipherString)
                                Timber.d("${report.api_name} response  $decryptString")
                                val model = gson.fromJson(decryptString, Response::class.java)
                                if (model.code == "200") {
                                    val result: BaseContent = gson.fromJson(gson.toJsonTree(model.data), report.response())
                                    report.cache.save(gson.toJson(result))
                                    result.toObservable()
                                } else {
                                    Timber.d(model.message)
                                    throw ApiThrowable(model.code, model.message)
                                }
                            }
                            is Result.Failure -> {
                                val error: FuelError = it.error
                                throw ApiThrowable("404", report.toString())
                            }
                        }
                    }
        }

        // The switch is read at submit time, and blocking runs only after the report upload has
        // succeeded.
        val call = if (findViewById<SwitchMaterial>(ViewIds.blockSwitch).isChecked) {
            requestBody.flatMap { BlockUserRequest(toUserId).request() }
        } else {
            requestBody
        }

        val subscription = call.loading()
                .handleErrors {
                    EventBus.post(ErrorMessage(ResourceUtils.getString(R.string.report_failed)))
                }
                .subscribe {
                    // The success message is posted 200 ms later through a singleton runnable that
                    // holds no reference to this activity, so it still runs after finish.
                    Handler().postDelayed(ShowSuccessRunnable, 200)
                    EventBus.post(ReportSubmittedEvent)
                    finish()
                }
        subscription.addTo(disposable)
    }

    /**
     * Created on first use, when an empty image slot is first clicked.
     */
    private val takePhotoHelper by lazy { TakePhotoHelper(this) }

    companion object {
        /**
         * Checks the ids each type needs before launching. "user" needs toUserId, "moment" needs
         * toUserId and momentId, and "story" needs storyId. An empty required id makes require
         * throw IllegalArgumentException. The extras use the keys data to data3, which the lazy
         * properties above read back.
         */
        fun start(context: Context, type: String, toUserId: String = "", momentId: String = "", storyId: String = "") {
            if (type == "user") {
                require(toUserId != "") { "user_id不能为空" }
            } else if (type == "moment") {
                require(toUserId != "") { "user_id不能为空" }
                require(momentId != "") { "moment_id不能为空" }
            }
            if (type == "story") {
                require(storyId != "") { "story_id不能为空" }
            }
            AnkoInternals.internalStartActivity(context, ReportActivity::class.java,
                    arrayOf("data" to type, "data1" to toUserId, "data2" to momentId, "data3" to storyId))
        }
    }
}
