// Stand-in for CameraX 1.0.0-alpha (androidx.camera.core ImageCapture / VideoCapture), the old listener
// API; no CameraX version is served. There is no camera here: takePicture writes a plain placeholder
// image (a grey PNG) to the file it is given; a recording writes a plain placeholder clip to its file
// when it is stopped. Each then reports the file saved.
package androidx.camera.core

import android.graphics.Bitmap
import android.graphics.Color
import java.io.File
import java.io.IOException

class ImageCapture {
    enum class ImageCaptureError { FILE_IO_ERROR }

    interface OnImageSavedListener {
        fun onImageSaved(file: File)
        fun onError(imageCaptureError: ImageCaptureError, message: String, cause: Throwable?)
    }

    fun takePicture(saveLocation: File, listener: OnImageSavedListener) {
        val bitmap = Bitmap.createBitmap(64, 64, Bitmap.Config.ARGB_8888)
        bitmap.eraseColor(Color.GRAY)
        try {
            saveLocation.outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        } catch (e: IOException) {
            listener.onError(ImageCaptureError.FILE_IO_ERROR, e.message.toString(), e)
            return
        }
        listener.onImageSaved(saveLocation)
    }
}

class VideoCapture {
    enum class VideoCaptureError { FILE_IO_ERROR }

    interface OnVideoSavedListener {
        fun onVideoSaved(file: File)
        fun onError(videoCaptureError: VideoCaptureError, message: String, cause: Throwable?)
    }

    private var recording: File? = null
    private var listener: OnVideoSavedListener? = null

    fun startRecording(saveLocation: File, listener: OnVideoSavedListener) {
        recording = saveLocation
        this.listener = listener
    }

    fun stopRecording() {
        val file = recording ?: return
        val l = listener!!
        recording = null
        listener = null
        try {
            file.writeText("placeholder clip")
        } catch (e: IOException) {
            l.onError(VideoCaptureError.FILE_IO_ERROR, e.message.toString(), e)
            return
        }
        l.onVideoSaved(file)
    }
}
