/*
 * Uploads one avatar image file. The request model is serialized to JSON, encrypted and Base64
 * encoded, and the image list goes through compressImages. UploadResponseFunction then sends both
 * and turns the reply into an ImageModel by calling this request's deserializer.
 */
package com.ixbeno.network.request.account

import android.util.Base64
import com.torririx.base.util.extensions.handleErrors
import com.torririx.base.util.extensions.toObservable
import com.ixbeno.content.request.UploadImage
import com.ixbeno.content.response.ImageModel
import com.ixbeno.network.base.BaseRequest
import com.ixbeno.network.createRequestCipher
import com.ixbeno.network.getGson
import com.ixbeno.utils.ex.compressImages
import io.reactivex.Observable
import java.io.File
import timber.log.Timber

class AvatarUploadRequest(private val avatar: String): BaseRequest<ImageModel>(UploadImage()){

    override fun request(): Observable<ImageModel> {
        val m = model
        // The path becomes a one-element list, so the upload carries exactly one file part under
        // the "img[]" field.
        val photos = listOf(File(avatar))
        val modelJson = getGson().toJson(m)
        // the model is sent encrypted and Base64 encoded as the "data" part
        val bytes = createRequestCipher().encrypt(modelJson)
        val json = Base64.encodeToString(bytes, Base64.DEFAULT)
        Timber.d("request $modelJson")

        val observable = (if (photos.isNotEmpty()) compressImages(photos)
        else photos.toObservable()).flatMap(UploadResponseFunction(m, json, "img[]", this))

        return observable.handleErrors(true)
    }
}
