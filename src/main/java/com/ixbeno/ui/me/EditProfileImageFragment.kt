package com.ixbeno.ui.me

import android.Manifest
import androidx.fragment.app.Fragment
import com.adgvcxz.addTo
import com.afollestad.materialdialogs.MaterialDialog
import com.github.kittinunf.fuel.core.FuelError
import com.github.kittinunf.result.Result
import com.torririx.base.util.ErrorMessage
import com.torririx.base.util.extensions.EventBus
import com.torririx.base.util.extensions.ResourceUtils
import com.torririx.base.util.extensions.toObservable
import com.sudy.les.R
import com.ixbeno.content.BaseContent
import com.ixbeno.content.IRequestModel
import com.ixbeno.content.Response
import com.ixbeno.gson
import com.ixbeno.network.ApiThrowable
import com.ixbeno.network.createRequestCipher
import com.ixbeno.ui.common.VideoCaptureActivity
import com.tbruyelle.rxpermissions2.RxPermissions
import io.reactivex.Observable
import io.reactivex.functions.Consumer
import io.reactivex.functions.Function
import org.jetbrains.anko.internals.AnkoInternals
import timber.log.Timber

class EditProfileImageFragment : Fragment() {
    class StoragePermissionConsumer(private val request: StoragePermissionRequest) : Consumer<Boolean> {
        override fun accept(granted: Boolean) {
            // At most six photos are allowed, so a count of six or more posts an error instead of
            // opening the picker. The filter upstream means this only runs with a granted value.
            if (request.count >= 6){
                EventBus post ErrorMessage(ResourceUtils.getString(R.string.upload_maximum_6_sugar_photos))
            }else{
                request.fragment.photoHelper.selectPhoto()
            }
        }

    }

    class StoragePermissionRequest(val fragment: EditProfileImageFragment, val count: Int, private val replace: Boolean) : () -> Unit {
        override fun invoke() {
            // The subscription joins the fragment's disposables, so it is disposed with the
            // fragment's other subscriptions.
            RxPermissions(fragment.requireActivity())
                .request(Manifest.permission.WRITE_EXTERNAL_STORAGE)
                // continue only once the permission is granted
                .filter { it }
                .subscribe(StoragePermissionConsumer(this))
                .addTo(fragment.disposables)
        }

    }

    class ContinueAction(private val consumer: ReplaceCheckConsumer) : (MaterialDialog) -> Unit {
        override fun invoke(dialog: MaterialDialog) {
            AnkoInternals.internalStartActivity(consumer.request.fragment.requireContext(), VideoCaptureActivity::class.java, emptyArray())
        }

    }

    class ReplaceCheckConsumer(val request: CameraPermissionRequest) : Consumer<Boolean> {
        override fun accept(granted: Boolean) {
            // If a video already exists, the user must confirm replacing it before capture starts.
            // Otherwise capture opens directly.
            if (request.replace) {
                MaterialDialog(request.fragment.requireContext()).show {
                    title(R.string.replace_the_previous_one)
                    message(R.string.upload_a_new_video_would_replace_the_previous_one)
                    positiveButton(R.string.continue_, click = ContinueAction(this@ReplaceCheckConsumer))
                    negativeButton(R.string.cancel)
                }
            } else {
                AnkoInternals.internalStartActivity(request.fragment.requireContext(), VideoCaptureActivity::class.java, emptyArray())
            }
        }

    }

    class CameraPermissionRequest(val fragment: EditProfileImageFragment, private val count: Int, val replace: Boolean) : () -> Unit {
        override fun invoke() {
            RxPermissions(fragment.requireActivity())
                .request(Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                // continue only once all permissions are granted
                .filter { it }
                .subscribe(ReplaceCheckConsumer(this))
                .addTo(fragment.disposables)
        }

    }

    /**
     * Turns a Fuel result into an observable of the parsed content. Bad server codes and transport
     * failures both surface as ApiThrowable.
     */
    class ResponseMapper<T : BaseContent, R>(private val request: IRequestModel, private val model: IRequestModel) : Function<Result<String, out FuelError>, Observable<out T>> {
        override fun apply(it: Result<String, out FuelError>): Observable<out T> {
            return when (it) {
                is Result.Success -> {
                    val encrypted = it.value
                    // responses arrive encrypted and are decrypted before parsing
                    val decrypted = createRequestCipher().decrypt(encrypted)
                    Timber.d(request.api_name + " response  " + decrypted)
                    val response = gson.fromJson(decrypted, Response::class.java)
                    // The code is compared as a string. Any value other than "200" throws with the
                    // server's own code and message.
                    if (response.code != "200") {
                        Timber.d(response.message)
                        throw ApiThrowable(response.code, response.message)
                    }
                    // The data is turned back into a JSON tree and parsed again so it takes the
                    // concrete type given by model.response().
                    val content = gson.fromJson<T>(gson.toJsonTree(response.data), model.response())
                    // Models without a cache skip saving. The saved form is the parsed content
                    // re-serialized, not the decrypted body.
                    val cache = model.cache
                    if (cache != null) {
                        cache.put(gson.toJson(content))
                    }
                    content.toObservable()
                }
                is Result.Failure -> {
                    val error = it.error
                    // Every transport failure is reported as "404", whatever the underlying error
                    // was.
                    throw ApiThrowable("404", request.toString())
                }
            }
        }

    }

}
