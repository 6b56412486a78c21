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
import com.ixbeno.network.AesCipher
import com.ixbeno.network.addHeaders
import io.reactivex.ObservableSource
import io.reactivex.functions.Function
import logging.util.Logger
import java.io.File

class UploadResponseFunction(private val model: IRequestModel, private val data: String, private val fieldName: String
                             , private val owner: AvatarUploadRequest)
    : Function<List<File>, ObservableSource<out ImageModel>> {

    override fun apply(it: List<File>): ObservableSource<out ImageModel> {
        val request = "https://uploads.example/app/public/api/main".httpUpload()
        request.a(InlineDataPart(data, "data"))
        it.forEach {
            request.a(FileDataPart(it, fieldName, it.name, "image/png"))
        }
        val observable = request.b(10000)
                .a(10000)
                .addHeaders()
                .rxString()
                .toObservable()

        return observable.applySchedulers().c { result ->
            when (result) {
                is Result.Success -> {
                    // responses come back encrypted
                    val decryptString = AesCipher("AES_KEY_16_CHARS", "AES_IV_16_CHARS_").decrypt(result.c())
                    Logger.log("${model.api_name} response  $decryptString")
                    owner.deserialize(decryptString).toObservable()
                }
                is Result.Failure -> {
                    val error = result.c()
                    throw ApiThrowable("404", model.toString())
                }
            }
        }
    }
}
