package com.ixbeno.content

import android.os.Build
import com.github.kittinunf.fuel.core.FileDataPart
import com.github.kittinunf.fuel.core.FuelError
import com.github.kittinunf.fuel.core.InlineDataPart
import com.github.kittinunf.fuel.httpUpload
import com.github.kittinunf.result.Result
import com.google.gson.reflect.TypeToken
import com.ixbeno.UserService
import com.ixbeno.network.ApiThrowable
import com.ixbeno.network.addHeaders
import com.ixbeno.network.createRequestCipher
import com.ixbeno.network.gson
import com.ixbeno.network.serverUrl
import com.ixbeno.utils.ex.getDeviceId
import java.io.File

abstract class RequestModel<T : BaseContent> : BaseContent(), IRequestModel<T> {
    var client_platform = "Android"
    var client_os_version = Build.VERSION.RELEASE
    /**
     * Seconds since epoch as text, fixed when this object is created.
     */
    var client_time = "${(System.currentTimeMillis() / 1000)}"
    var interface_version = "V602"//接口版本
    var udid = getDeviceId()
    var client_app_version = "6.0.1"
    // 去掉 token 中的 "\/"
    var token = UserService.instance.user?.token?.replace("\\/", "") ?: ""
    override var user_id: String? = UserService.instance.user?.user_id

    /**
     * Uploads files as the part named field, next to data (this model, encrypted), and returns the
     * reply's data as R. Blocks; call it off the main thread.
     */
    inline fun <reified R> uploadFiles(files: List<File>, data: String, field: String): R {
        val (_, _, result) = serverUrl("https://api.example/app/public/api/main").httpUpload().apply {
            add(InlineDataPart(data, "data"))
            files.forEach { add(FileDataPart(it, field, it.name, "image/png")) }
        }.timeout(10000).timeoutRead(10000).addHeaders().responseString()
        return parseResponse(result, toString())
    }

    /**
     * Decrypts an upload reply and returns its data as R; a failed call or an error code throws
     * ApiThrowable (description names the request).
     */
    inline fun <reified R> parseResponse(result: Result<String, FuelError>, description: String): R {
        val body = result.component1() ?: throw ApiThrowable("404", description)
        val response = gson.fromJson(createRequestCipher().decrypt(body), Response::class.java)
        if (response.code != "200") throw ApiThrowable(response.code, response.message)
        return gson.fromJson(gson.toJsonTree(response.data), object : TypeToken<R>() {}.type)
    }
}
