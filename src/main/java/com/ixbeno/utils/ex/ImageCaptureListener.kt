/*
 * Connects ImageCapture's save callbacks to the callbackFlow from CameraView.takePicture. On
 * success it sends the file and closes the channel, so the flow emits once and completes. On error
 * it cancels the producer with the message and cause.
 */
package com.ixbeno.utils.ex

import androidx.camera.core.ImageCapture
import java.io.File
import kotlinx.coroutines.cancel
import kotlinx.coroutines.channels.ProducerScope
import kotlinx.coroutines.isActive

class ImageCaptureListener(private val producer: ProducerScope<File>) : ImageCapture.OnImageSavedListener {
    override fun onImageSaved(file: File) {
        // trySend does not suspend, so it can run directly inside the camera callback.
        producer.trySend(file)
        if (producer.isActive) producer.close()
    }

    override fun onError(
        videoCaptureError: ImageCapture.ImageCaptureError,
        message: String,
        cause: Throwable?,
    ) {
        producer.cancel(message, cause)
        producer.close()
    }
}
