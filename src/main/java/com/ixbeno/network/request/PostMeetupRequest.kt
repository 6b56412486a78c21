/*
 * Posts a meetup. The PostMeetup model is turned into JSON, encrypted with the request cipher and
 * Base64-encoded, then uploaded as a multipart form together with the image files; missing
 * location parts are sent as empty strings. UploadMapper performs the upload and turns the
 * encrypted reply back into a Meetup through this request's deserialize. request builds the chain,
 * routes failures to errorHandler via handleErrors and wraps it in loading, and on success
 * MeetupSuccessConsumer posts MeetupPostedEvent.
 */
package com.ixbeno.network.request

import android.util.Base64
import com.github.kittinunf.fuel.core.FileDataPart
import com.github.kittinunf.fuel.core.InlineDataPart
import com.github.kittinunf.fuel.httpUpload
import com.github.kittinunf.fuel.rx.rxString
import com.github.kittinunf.result.Result
import com.torririx.base.util.extensions.applySchedulers
import com.torririx.base.util.extensions.handleErrors
import com.torririx.base.util.extensions.post
import com.torririx.base.util.extensions.toObservable
import com.ixbeno.content.IRequestModel
import com.ixbeno.content.request.PostMeetup
import com.ixbeno.content.response.Meetup
import com.ixbeno.network.ApiThrowable
import com.ixbeno.network.addHeaders
import com.ixbeno.network.base.BaseRequest
import com.ixbeno.network.createRequestCipher
import com.ixbeno.network.gson
import com.ixbeno.network.serverUrl
import com.ixbeno.ui.meetup.GeoLocation
import com.ixbeno.utils.MeetupPostedEvent
import com.ixbeno.utils.enums.MessageKinds
import com.ixbeno.utils.ex.compressImages
import com.ixbeno.utils.ex.loading
import io.reactivex.Observable
import io.reactivex.ObservableSource
import io.reactivex.functions.Consumer
import io.reactivex.functions.Function
import timber.log.Timber
import java.io.File

class PostMeetupRequest(type: String, content: String, location: GeoLocation?, private val images: List<String>, private val errorHandler: () -> Unit) : BaseRequest<Meetup>(
    PostMeetup(
        type,
        content, location?.country ?: "", location?.state ?: "", location?.city ?: ""
    )
) {

    override fun getError(): Int = MessageKinds.second

    override fun request(): Observable<Meetup> {
        val iRequestModel = model
        val files = images.map { File(it) }
        val requestData = gson.toJson(iRequestModel)
        val aesCipher = createRequestCipher()
        // The encrypted JSON travels as a text form field, so the cipher output is Base64-encoded
        // before it becomes the data part.
        val dataParam = Base64.encodeToString(aesCipher.encrypt(requestData), Base64.DEFAULT)
        Timber.d("request $requestData")
        // With no images, the empty list still goes to UploadMapper, so the post is sent with only
        // the data part; otherwise the paths are compressed first and the compressed files are
        // uploaded.
        val mainObservable =
            if (files.isEmpty()) files.toObservable().flatMap(UploadMapper(iRequestModel, dataParam, "img[]", this)) else
                files.compressImages().flatMap(UploadMapper(iRequestModel, dataParam, "img[]", this))

        return mainObservable
            .handleErrors(true) {
                errorHandler.invoke()
            }.loading()
            .doOnNext(MeetupSuccessConsumer)
    }

    /**
     * Shared singleton that runs only for emitted Meetups, so listeners hear of a post only after
     * the server reply was decrypted and parsed.
     */
    object MeetupSuccessConsumer : Consumer<Meetup> {
        override fun accept(t: Meetup) {
            MeetupPostedEvent.instance.post()
        }
    }

    class UploadMapper(
        private val model: IRequestModel<*>,
        private val payload: String,
        private val fieldName: String,
        private val request: PostMeetupRequest
    ) : Function<List<File>, ObservableSource<out Meetup>> {
        override fun apply(it: List<File>): ObservableSource<out Meetup> {
            return serverUrl("https://api.backend.example/app/public/api/app").httpUpload().apply {
                add(InlineDataPart(payload, "data"))
                for (file in it) {
                    // Every image goes under the same field name, with its own file name and a
                    // fixed image/png type.
                    add(FileDataPart(file, fieldName, file.name, "image/png"))
                }
            }.timeout(10000).timeoutRead(10000).addHeaders()
                .rxString().toObservable().applySchedulers().flatMap {
                    // A Fuel failure of any kind becomes ApiThrowable with code 404 and the model
                    // text; a success is decrypted with a fresh cipher before parsing.
                    when (it) {
                        is Result.Success -> {
                            val utf8String = it.value
                            val apipher = createRequestCipher()
                            val response = apipher.decrypt(utf8String)
                            Timber.d("${model.api_name} response  $response")
                            request.deserialize(response).toObservable()
                        }
                        is Result.Failure -> {
                            throw ApiThrowable("404", model.toString())
                        }
                    }
                }
        }
    }
}
