/*
 * Posts a new moment, with optional images, as one multipart upload. request turns the model into
 * JSON, encrypts it and Base64-encodes it, and compresses any images. It then hands the files and
 * the encoded text to UploadFunction, which sends them, decrypts the reply and deserializes it to
 * Success. Each Success then runs MomentSentHandler, which records the send time and posts
 * MomentPostedEvent, and after it SubscribeStateHandler, which refreshes the user state info.
 */
package com.ixbeno.network.request.moments

import android.util.Base64
import com.adgvcxz.addTo
import com.github.kittinunf.fuel.core.FileDataPart
import com.github.kittinunf.fuel.core.InlineDataPart
import com.github.kittinunf.fuel.httpUpload
import com.github.kittinunf.fuel.rx.rxString
import com.github.kittinunf.result.Result
import com.torririx.base.util.extensions.applyIoMainSchedulers
import com.torririx.base.util.extensions.handleErrors
import com.torririx.base.util.extensions.postEvent
import com.torririx.base.util.extensions.toObservable
import com.ixbeno.UserService
import com.ixbeno.content.IRequestModel
import com.ixbeno.content.request.PostMoments
import com.ixbeno.content.response.Success
import com.ixbeno.network.ApiThrowable
import com.ixbeno.network.addHeaders
import com.ixbeno.network.base.BaseRequest
import com.ixbeno.network.createRequestCipher
import com.ixbeno.network.getGson
import com.ixbeno.network.gson
import com.ixbeno.network.serverUrl
import com.ixbeno.utils.MomentPostedEvent
import com.ixbeno.utils.enums.MessageKinds
import com.ixbeno.utils.ex.compressImages
import io.reactivex.Observable
import io.reactivex.ObservableSource
import io.reactivex.functions.Consumer
import io.reactivex.functions.Function
import java.io.File
import timber.log.Timber

class PostMomentRequest(content: String, address: String, private val images: List<String>, hashTagId: String)
    : BaseRequest<Success>(PostMoments(content, address, if (hashTagId == "") "0" else "10", topic_id = hashTagId)) {
    override fun getError(): Int = MessageKinds.second

    override fun request(): Observable<Success> {
        val model = this.model
        val files = images.map { File(it) }
        val content = getGson().toJson(model)
        // Flag 0 is Base64.DEFAULT, so the encoded text can contain line breaks.
        val request = Base64.encodeToString(createRequestCipher().encrypt(content), 0)
        Timber.d("request $content")

        // With no images the empty list is still passed on, so the upload goes out with only the
        // encrypted data part.
        return (when(files.isNotEmpty()) {
            true -> compressImages(files)
            false -> files.toObservable()
        })
                .flatMap(UploadFunction(model, request, "img[]", this))
                .handleErrors(true)
                .doOnNext(MomentSentHandler).doOnNext(SubscribeStateHandler)

    }

    /**
     * Fires the state info request without waiting for its result. Its disposable is added to
     * UserService.disposables, so disposing that container cancels the request.
     */
    object SubscribeStateHandler : Consumer<Success> {
        override fun accept(t: Success) {
            UserService.instance.requestStateInfo().subscribe().addTo(UserService.instance.disposables)
        }
    }

    object MomentSentHandler : Consumer<Success> {
        override fun accept(t: Success) {
            // If there is no user cache, the time is not written, but the event is still posted.
            UserService.instance.getUserCache()?.edit()?.apply {
                putLong("lastMomentsSendTime", System.currentTimeMillis())
            }?.apply()

            postEvent(MomentPostedEvent.instance)
        }
    }

    /**
     * fieldName is the name of every file part, and request passes "img[]". outer is used only to
     * deserialize the decrypted reply.
     */
    class UploadFunction(private val model: IRequestModel<*>, private val content: String, private val fieldName: String, private val outer: PostMomentRequest) : Function<List<File>, ObservableSource<Success>> {
        override fun apply(files: List<File>): ObservableSource<Success> {
            return serverUrl("https://cdn.backend.example/app/public/api/upload").httpUpload().apply {
                // The encrypted, Base64-encoded model goes in an inline part named data, ahead of
                // the files.
                add(InlineDataPart(content, "data"))

                files.forEach {
                    // Each file is sent under its own file name, and every file is labelled
                    // image/png.
                    add(FileDataPart(it, fieldName, it.name, "image/png"))
                }
            }.timeout(10000).timeoutRead(10000).addHeaders().rxString().toObservable()
                    .applyIoMainSchedulers()
                    .flatMap {
                        // The reply body is decrypted with a new cipher before it is deserialized.
                        // The cast assumes deserialize returns a Success.
                        when (it) {
                            is Result.Success -> {
                                val forUI = createRequestCipher().decrypt(it.value)
                                Timber.d("${model.api_name} response  $forUI")
                                (outer.deserialize(forUI) as Success).toObservable()
                            }
                            is Result.Failure -> {
                                // Every failed upload becomes an ApiThrowable with code "404" and
                                // the model's string form, whatever the actual cause.
                                throw ApiThrowable("404", model.toString())
                            }
                        }
                    }
        }
    }
}
