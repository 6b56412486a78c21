package com.ixbeno.network

import android.util.Base64
import com.github.kittinunf.fuel.core.Request
import com.github.kittinunf.fuel.httpDownload
import com.github.kittinunf.fuel.httpPost
import com.google.gson.ExclusionStrategy
import com.google.gson.FieldAttributes
import com.google.gson.Gson
import com.google.gson.GsonBuilder
import com.google.gson.JsonElement
import com.google.gson.JsonObject
import com.google.gson.TypeAdapter
import com.google.gson.TypeAdapterFactory
import com.google.gson.reflect.TypeToken
import com.google.gson.stream.JsonReader
import com.google.gson.stream.JsonWriter
import com.ixbeno.content.IListRequestModel
import com.ixbeno.content.IRequestModel
import com.ixbeno.utils.CacheFileStore
import io.reactivex.Observable
import java.io.File
import timber.log.Timber

/**
 * The main API: every request model is POSTed here (see request/requestList).
 */
const val API_URL = "https://api.backend.example/app/public/api/app"

/**
 * Points a URL the code names at the server set by the system property "sudy.server"
 * (scheme://host:port), keeping the path and query. Without the property the URL is kept.
 */
fun serverUrl(url: String): String {
    val server = System.getProperty("sudy.server")
    if (server.isNullOrEmpty()) return url
    return url.replaceFirst(Regex("^[a-zA-Z][a-zA-Z0-9+.-]*://[^/?#]*"), server.trimEnd('/'))
}

/**
 * The cipher of every request body and every reply.
 */
fun createRequestCipher(): AesCipher = AesCipher("AES_KEY_16_CHARS", "AES_IV_16_CHARS_")

/**
 * The cipher of the password kept on the device.
 */
fun createAlternateCipher(): AesCipher = AesCipher(CacheFileStore.getSecretKey(), CacheFileStore.getSecretIv())

/**
 * The token and device data travel inside the encrypted body, so no header is added.
 */
fun Request.addHeaders(): Request = this

/**
 * The Gson of request bodies: it writes api_name (some models only declare a getter for it) and
 * leaves out the local cache fields (key, cache, lazy delegates).
 */
val gson: Gson = GsonBuilder()
    .setExclusionStrategies(object : ExclusionStrategy {
        override fun shouldSkipField(f: FieldAttributes): Boolean =
            f.name == "key" || f.name == "cache" || f.name.endsWith("\$delegate")

        override fun shouldSkipClass(clazz: Class<*>): Boolean = false
    })
    .registerTypeAdapterFactory(ApiNameAdapterFactory)
    .create()

// The other names the request Gson is called by.
@JvmName("requestGsonValue")
fun getGson() = gson

val requestGson get() = gson

val netGson get() = gson

private object ApiNameAdapterFactory : TypeAdapterFactory {
    override fun <T> create(gson: Gson, type: TypeToken<T>): TypeAdapter<T>? {
        if (!IRequestModel::class.java.isAssignableFrom(type.rawType)) return null
        val delegate = gson.getDelegateAdapter(this, type)
        val elements = gson.getAdapter(JsonElement::class.java)
        return object : TypeAdapter<T>() {
            override fun write(out: JsonWriter, value: T?) {
                val tree = delegate.toJsonTree(value)
                if (tree is JsonObject && value is IRequestModel<*>) tree.addProperty("api_name", value.api_name)
                elements.write(out, tree)
            }

            override fun read(reader: JsonReader): T = delegate.read(reader)
        }
    }
}

/**
 * Sends the model to the main API and hands the decrypted reply (the JSON envelope) to parse.
 * Runs on subscription; failures arrive through the Observable.
 */
fun <T> IRequestModel<*>.request(parse: (String) -> T): Observable<T> = post(this, parse)

/**
 * requestList is request for a paged list model.
 */
fun <T> IListRequestModel<*>.requestList(parse: (String) -> T): Observable<T> = post(this, parse)

private fun <T> post(model: Any, parse: (String) -> T): Observable<T> = Observable.fromCallable {
    val json = gson.toJson(model)
    Timber.d("request $json")
    val data = Base64.encodeToString(createRequestCipher().encrypt(json), Base64.DEFAULT)
    val (_, _, result) = serverUrl(API_URL).httpPost(listOf("data" to data))
        .timeout(10000).timeoutRead(10000).addHeaders()
        .responseString()
    // A transport failure is passed on as its cause (an IOException reads as "no internet").
    val body = result.component1() ?: throw (result.component2()?.exception ?: ApiThrowable("404", model.toString()))
    createRequestCipher().decrypt(body)
}.map { parse(it) }

/**
 * Downloads url into the file at path; onSuccess gets the file, onError is called on any failure.
 */
fun download(url: String, path: String, onSuccess: (File) -> Unit, onError: () -> Unit) {
    val file = File(path)
    serverUrl(url).httpDownload()
        .fileDestination { _, _ -> file }
        .response { _, _, result -> result.fold({ onSuccess(file) }, { onError() }) }
}
