/*
 * Connects VideoCapture's save callbacks to the flow from CameraView.startRecord. On success it
 * sends the saved file and closes the channel, so the flow completes after one emission. On error
 * it cancels the producer.
 */
package com.ixbeno.utils.ex

import androidx.camera.core.VideoCapture
import java.io.File
import kotlinx.coroutines.cancel
import kotlinx.coroutines.channels.ProducerScope
import kotlinx.coroutines.isActive

class VideoRecordListener(private val producer: ProducerScope<File>) : VideoCapture.OnVideoSavedListener {
    override fun onVideoSaved(file: File) {
        producer.trySend(file)
        if (producer.isActive) producer.close()
    }

    override fun onError(
        videoCaptureError: VideoCapture.VideoCaptureError,
        message: String,
        cause: Throwable?,
    ) {
        // Cancelling ends the flow and carries the message and cause; no close call follows here.
        producer.cancel(message, cause)
    }
}
