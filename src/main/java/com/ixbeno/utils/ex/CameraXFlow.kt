/*
 * Turns CameraView's callback-based video recording and photo capture into Flows that emit the
 * saved File. VideoRecordListener and ImageCaptureListener send into the flow's channel, then
 * close or cancel it. The *Flow functions are alternate names for the same calls.
 */
package com.ixbeno.utils.ex

import com.ixbeno.widgets.CameraView
import java.io.File
import kotlinx.coroutines.channels.awaitClose
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.callbackFlow

fun CameraView.startRecord(file: File): Flow<File> = callbackFlow {
    startRecording(file, listener = VideoRecordListener(this))
    // If the collector stops before the save callback arrives, a recording that is still running
    // is stopped so the camera does not keep recording.
    awaitClose { if (isRecording()) stopRecording() }
}

fun CameraView.takePicture(file: File): Flow<File> = callbackFlow {
    takePicture(file, ImageCaptureListener(this))
    awaitClose { }
}

fun CameraView.startRecordFlow(file: File) = startRecord(file)

fun CameraView.takePictureFlow(file: File) = takePicture(file)
