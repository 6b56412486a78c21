/*
 * Performs the multipart upload for a list of files. The encrypted model string goes in the "data"
 * part, and each file gets its own part under the given field name. The Fuel request becomes an Rx
 * stream with both timeouts set. A successful body is decrypted and then deserialized by the
 * owning AvatarUploadRequest into an ImageModel, which is emitted as a single item.
 */
package com.ixbeno.network.request.account

import com.github.kittinunf.fuel.core.FileDataPart
import com.github.kittinunf.fuel.core.InlineDataPart
import com.github.kittinunf.fuel.httpUpload
import com.github.kittinunf.fuel.rx.rxString
import com.github.kittinunf.result.Result
import com.torririx.base.util.extensions.applySchedulers
import com.torririx.base.util.extensions.toObservable
import com.ixbeno.content.IRequestModel
import com.ixbeno.content.response.ImageModel
import com.ixbeno.network.ApiThrowable
import com.ixbeno.network.addHeaders
import com.ixbeno.network.createRequestCipher
import com.ixbeno.network.serverUrl
import io.reactivex.ObservableSource
import io.reactivex.functions.Function
import java.io.File
import timber.log.Timber

class UploadResponseFunction(private val model: IRequestModel<*>, private val data: String, private val fieldName: String
                             , private val owner: AvatarUploadRequest)
    : Function<List<File>, ObservableSource<out ImageModel>> {

    override fun apply(it: List<File>): ObservableSource<out ImageModel> {
        val request = serverUrl("https://uploads.example/app/public/api/main").httpUpload()
        request.add(InlineDataPart(data, "data"))
        it.forEach {
            // Every file is labeled image/png whatever its real format, and each part's filename
            // is the file's own name.
            request.add(FileDataPart(it, fieldName, it.name, "image/png"))
        }
        // The connect timeout and the read timeout are each 10000 ms.
        val observable = request.timeout(10000)
                .timeoutRead(10000)
                .addHeaders()
                .rxString()
                .toObservable()

        return observable.applySchedulers().flatMap { result ->
            when (result) {
                is Result.Success -> {
                    // responses come back encrypted
                    val decryptString = createRequestCipher().decrypt(result.value)
                    Timber.d("${model.api_name} response  $decryptString")
                    // The decrypted text is logged under the model's api_name before it is parsed.
                    owner.deserialize(decryptString).toObservable()
                }
                is Result.Failure -> {
                    val error = result.error
                    // Any Result.Failure is rethrown as an ApiThrowable with code "404" and the
                    // model's string form, so subscribers see that instead of the Fuel error.
                    throw ApiThrowable("404", model.toString())
                }
            }
        }
    }
}
