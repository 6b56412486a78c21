package com.ixbeno.widgets

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout
import androidx.camera.core.ImageCapture
import androidx.camera.core.VideoCapture
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner
import java.io.File

/**
 * The camera preview of the video and verification screens: records videos and takes pictures
 * through CameraX's capture use cases.
 */
class CameraView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    FrameLayout(context, attrs) {

    private val videoCapture = VideoCapture()
    private val imageCapture = ImageCapture()
    private var recording = false

    /**
     * A recording still running when the owner is destroyed is stopped.
     */
    fun bindToLifecycle(owner: LifecycleOwner) {
        owner.lifecycle.addObserver(LifecycleEventObserver { _, event ->
            if (event == Lifecycle.Event.ON_DESTROY && recording) stopRecording()
        })
    }

    fun startRecording(file: File, listener: VideoCapture.OnVideoSavedListener) {
        recording = true
        videoCapture.startRecording(file, listener)
    }

    fun isRecording(): Boolean = recording

    fun stopRecording() {
        recording = false
        videoCapture.stopRecording()
    }

    fun takePicture(file: File, listener: ImageCapture.OnImageSavedListener) {
        imageCapture.takePicture(file, listener)
    }
}
