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
import com.ixbeno.network.AesCipher
import com.ixbeno.network.ApiThrowable
import com.ixbeno.network.addHeaders
import com.ixbeno.network.base.BaseRequest
import com.ixbeno.network.createRequestCipher
import com.ixbeno.network.getGson
import com.ixbeno.utils.MomentPostedEvent
import com.ixbeno.utils.enums.MessageKinds
import com.ixbeno.utils.ex.compressImages
import io.reactivex.Observable
import io.reactivex.ObservableSource
import io.reactivex.functions.Consumer
import io.reactivex.functions.Function
import java.io.File

class PostMomentRequest(content: String, address: String, private val images: List<String>, hashTagId: String)
    : BaseRequest<Success>(PostMoments(content, address, if (hashTagId == "") "0" else "10", hashTagId = hashTagId)) {
    override val error: Int = MessageKinds.Second

    override fun request(): Observable<Success> {
        val model = this.model
        val files = images.map { File(it) }
        val content = getGson().toJson(model)
        val request = Base64.encodeToString(createRequestCipher().encrypt(content), 0)
        j.a.a.a("request $content")

        return (when(files.isNotEmpty()) {
            true -> compressImages(files)
            false -> files.toObservable()
        })
                .c(UploadFunction(model, request, "img[]", this))
                .handleErrors(true)
                .b(MomentSentHandler).b(SubscribeStateHandler)

    }

    object SubscribeStateHandler : Consumer<Success> {
        override fun accept(t: Success) {
            UserService.instance.requestStateInfo().subscribe().addTo(UserService.instance.getDisposables())
        }
    }

    object MomentSentHandler : Consumer<Success> {
        override fun accept(t: Success) {
            UserService.instance.getUserCache()?.edit()?.apply {
                putLong("lastMomentsSendTime", System.currentTimeMillis())
            }?.commit()

            postEvent(MomentPostedEvent.instance)
        }
    }

    class UploadFunction(private val model: IRequestModel, private val content: String, private val fieldName: String, private val outer: PostMomentRequest) : Function<List<File>, ObservableSource<Success>> {
        override fun apply(files: List<File>): ObservableSource<Success> {
            return "https://cdn.backend.example/app/public/api/upload".httpUpload().apply {
                a(InlineDataPart(content, "data"))

                files.forEach {
                    a(FileDataPart(it, fieldName, it.name, "image/png"))
                }
            }.b(10000).a(10000).addHeaders().rxString().toObservable()
                    .applyIoMainSchedulers()
                    .c {
                        when (it) {
                            is Result.Success -> {
                                val forUI = AesCipher("YOUR_AES_KEY", "YOUR_AES_IV").decrypt(it.value)
                                j.a.a.a("${model.api_name} response  $forUI")
                                (outer.deserialize(forUI) as Success).toObservable()
                            }
                            is Result.Failure -> {
                                throw ApiThrowable("404", model.toString())
                            }
                        }
                    }
        }
    }
}
