/*
 * Rx flatMap function that uploads a list of image files in one multipart request and emits the
 * decoded list items. Its request building, decryption, parsing and error mapping match
 * SugarImageUploader line for line. Files go under fileField beside an inline requestField part,
 * and replies without code "200", as well as transport failures, end the stream with ApiThrowable.
 */
package com.ixbeno.ui.me

import com.github.kittinunf.fuel.core.FileDataPart
import com.github.kittinunf.fuel.core.FuelError
import com.github.kittinunf.fuel.core.InlineDataPart
import com.github.kittinunf.fuel.httpUpload
import com.github.kittinunf.fuel.rx.rxString
import com.github.kittinunf.result.Result
import com.torririx.base.util.extensions.applyIoMainSchedulers
import com.torririx.base.util.extensions.toObservable
import com.ixbeno.content.ListRequestModel
import com.ixbeno.content.ListResponse
import com.ixbeno.gson
import com.ixbeno.network.ApiThrowable
import com.ixbeno.network.addHeaders
import com.ixbeno.network.createRequestCipher
import com.ixbeno.network.serverUrl
import com.ixbeno.utils.ParameterizedTypeImpl
import io.reactivex.ObservableSource
import io.reactivex.functions.Function
import java.io.File
import java.lang.reflect.Type
import timber.log.Timber

class SugarImageUploaderRetry<T : Any>(private val requestModel: ListRequestModel<*>, private val requestField: String, private val fileField: String, private val responseModel: ListRequestModel<*>)
    : Function<List<File>, ObservableSource<List<T>>> {

    @Suppress("UNCHECKED_CAST", "CAST_NEVER_SUCCEEDS")
    override fun apply(t: List<File>): ObservableSource<List<T>> {
        val encryptedRequest = serverUrl("https://api.example/app/public/api/main").httpUpload().apply {
            add(InlineDataPart(requestField, "data"))
            t.forEach {
                // Each file is sent as image/png under its own name, whatever its real format.
                add(FileDataPart(it, fileField, it.name, "image/png"))
            }
        }.timeout(10000)

        return encryptedRequest.addHeaders().rxString().toObservable().applyIoMainSchedulers().flatMap { result ->
            when (result) {
                is Result.Success ->
                    gson.fromJson<ListResponse<T>>(
                            createRequestCipher().decrypt(result.value as String).apply {
                                // Logging happens before gson parses the text, so unparsable
                                // replies are still recorded.
                                Timber.d(requestModel.api_name + " response  " + this)
                            },
                            ParameterizedTypeImpl(ListResponse::class.java, arrayOf<Type>(responseModel.responseItem()))).apply {
                        // The item type for ListResponse comes from responseModel because T is
                        // erased at runtime. Only the exact string "200" counts as success.
                        if (code != "200") {
                            throw ApiThrowable(code)
                        }
                    }.data.toObservable()
                is Result.Failure ->
                    result.error.let {
                        it as FuelError
                        // Every Fuel failure is mapped to code "404" together with the request
                        // model's string form.
                        throw ApiThrowable("404", requestModel.toString())
                    }
            }
        }
    }
}
