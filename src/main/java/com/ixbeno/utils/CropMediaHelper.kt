/*
 * Runs ffmpeg commands that reshape or rescale videos, and saves a still frame of a video as a PNG
 * in the app cache. The ffmpeg instance is created lazily by the first command, and the
 * companion's initFfmpeg loads the binary separately through the application context. makeSquare
 * reports only through the listener codes, while scaleVideo returns an Observable of percentages.
 * Both paths read ffmpeg's log lines: a stream-info line stores the frame rate in progress, and
 * later "frame=" lines are divided by frame rate times duration. Because progress lives on the
 * instance, a rate read in one run stays as the default for the next.
 */
package com.ixbeno.utils

import android.content.Context
import android.graphics.Bitmap
import android.media.MediaMetadataRetriever
import com.github.hiteshsondhi88.libffmpeg.ExecuteBinaryResponseHandler
import com.github.hiteshsondhi88.libffmpeg.FFmpeg
import com.github.hiteshsondhi88.libffmpeg.LoadBinaryResponseHandler
import com.ixbeno.utils.ex.getApp
import com.ixbeno.utils.ex.getIxbeNo
import io.reactivex.Observable
import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import java.util.UUID
import timber.log.Timber
import io.reactivex.schedulers.Schedulers

// Listener codes: 1 ffmpeg instance created, 2 failure, 3 started, 4 finished.
class CropMediaHelper(context: Context, private var mListener: ((Int) -> Unit)? = null) {
    // Frame rate read from ffmpeg's stream info, used to turn frame counts into progress
    var progress = 30F

    /**
     * Listener code 1 fires when the first command touches ffmpeg, not when the helper is
     * constructed.
     */
    private val ffmpeg by lazy {
        FFmpeg.getInstance(context).also {
            mListener?.invoke(1)
        }
    }

    /**
     * setdar only changes the display aspect ratio to 1:1, without rescaling pixels; the outcome
     * arrives as listener codes 3, then 4 or 2.
     */
    fun makeSquare(source: String, width: Int, height: Int, dest: String) {
        val file = File(dest)
        // Any old output is removed before the run, on top of the "-y" overwrite flag.
        while (file.exists()) file.delete()
        runFfmpeg(arrayOf("-y", "-i", source, "-vf", "setdar=1:1", dest))
    }

    fun scaleVideo(source: String, dest: String, width: Int, height: Int, duration: Long): Observable<Int> {
        val file = File(dest)
        while (file.exists()) file.delete()
        val command = arrayOf("-y", "-i", source, "-vf", "scale=" + width + ":" + height, "-r", "29.657", "-b:v", "3200k", "-preset", "superfast", dest)
        // observeOn(Schedulers.io()) moves the execute call off the caller's thread; emissions
        // come from the ffmpeg callbacks.
        return Observable.just(command)
                .observeOn(Schedulers.io())
                .flatMap { command ->
                    Observable.create<Int> { emitter ->
                        try {
                            ffmpeg.execute(
                                    command,
                                    object : ExecuteBinaryResponseHandler() {
                                        override fun onProgress(message: String?) {
                                            message?.also {
                                                // Example: for a line like "Stream #0:0: Video:
                                                // h264, 1280x720, 30 fps, ...", the text before
                                                // "fps" ends in ", 30 ", so progress becomes 30.0;
                                                // pieces that are not numbers are skipped.
                                                if (it.contains("Stream") && it.contains("fps")) {
                                                    it.split("fps")[0].split(",").lastOrNull()?.trim()?.toFloatOrNull()?.also {
                                                        progress = it
                                                    }
                                                }
                                                if (it.contains("frame=") && it.contains("fps=")) {
                                                    // Example: "frame=  450 fps= 60" gives 450; with a
                                                    // 30 fps rate and a duration of 30000 ms that is 900
                                                    // frames, so 50 is emitted. The value is not capped
                                                    // and can pass 100.
                                                    it.split("frame=")[1].split("fps=")[0].trim().toLongOrNull()?.also {
                                                        emitter.onNext((it * 100 / (progress * duration / 1000)).toInt())
                                                    }
                                                }
                                            }
                                        }

                                        // A final 100 is sent before completion, whatever the last
                                        // parsed percentage was.
                                        override fun onSuccess(message: String?) {
                                            emitter.onNext(100)
                                            emitter.onComplete()
                                        }

                                        // The ffmpeg failure text becomes the stream error.
                                        override fun onFailure(message: String?) {
                                            Timber.d(message)
                                            emitter.onError(Throwable(message))
                                        }

                                        override fun onStart() {
                                        }

                                        override fun onFinish() {
                                        }
                                    })
                        } catch (e: Throwable) {
                            // Exceptions thrown by execute itself end the stream with that error
                            // instead of escaping the Observable.
                            Timber.e(e)
                            emitter.onError(e)
                        }
                    }
                }
    }

    /**
     * Runs a command without returning anything and reports only through listener codes; parsed
     * frame counts are not passed on.
     */
    private fun runFfmpeg(command: Array<String>) {
        try {
            ffmpeg.execute(
                    command,
                    object : ExecuteBinaryResponseHandler() {
                        override fun onProgress(message: String?) {
                            message?.also {
                                // This still updates the shared frame rate, which later scaleVideo
                                // runs start from.
                                if (it.contains("Stream") && it.contains("fps")) it.split("fps")[0].split(",").lastOrNull()?.trim()?.toFloatOrNull()?.also {
                                    progress = it
                                }

                                if (it.contains("frame=") && it.contains("fps=")) {
                                    it.split("frame=")[1].split("fps=")[0].trim().toLongOrNull()?.also { }
                                }
                            }
                        }

                        override fun onSuccess(message: String?) {
                            mListener?.invoke(4)
                        }

                        override fun onFailure(message: String?) {
                            Timber.d(message)
                            mListener?.invoke(2)
                        }

                        override fun onStart() {
                            mListener?.invoke(3)
                        }

                        override fun onFinish() {
                        }
                    })
        } catch (e: Throwable) {
            // A thrown exception is reported with the same code 2 as an ffmpeg failure.
            Timber.e(e)
            mListener?.invoke(2)
        }
    }

    companion object {
        fun frameImage(path: String?) = extractFrame(path)

        /** Deletes the leftover frame images and compressed videos (the .png/.mp4 files extractFrame and the editors leave). */
        fun clearCache() {
            // A directory that is missing or unreadable gives a null listing and is skipped.
            listOf(getIxbeNo().cacheDir, StorageManager.getTempDir()).forEach { dir ->
                dir.listFiles()?.filter { it.isFile && (it.name.endsWith(".png") || it.name.endsWith(".mp4")) }?.forEach { it.delete() }
            }
        }

        /**
         * Returns the absolute PNG path, or "" when an IOException occurs; other exceptions reach
         * the caller.
         */
        fun extractFrame(path: String?): String {
            try {
                val mmr = MediaMetadataRetriever()
                val bitmap: Bitmap
                try {
                    mmr.setDataSource(path)
                    bitmap = mmr.frameAtTime
                } finally {
                    // The retriever is released in finally, so it is freed even when setDataSource
                    // throws.
                    mmr.release()
                }
                // A random UUID name keeps frames from overwriting each other; clearCache later
                // deletes these .png files.
                val file = File(getIxbeNo().cacheDir.path + File.separator + UUID.randomUUID().toString() + ".png")
                FileOutputStream(file).use { fos ->
                    bitmap.compress(Bitmap.CompressFormat.PNG, 90, fos)
                    fos.flush()
                }
                return file.absolutePath
            } catch (e: IOException) {
                e.printStackTrace()
            }

            return ""
        }

        fun initFfmpeg() {
            try {
                // Both callbacks are empty, so whether the binary loaded is never reported; only
                // thrown errors are logged.
                FFmpeg.getInstance(getApp()).loadBinary(object : LoadBinaryResponseHandler() {
                    override fun onFailure() {

                    }

                    override fun onSuccess() {
                    }
                })
            } catch (e: Throwable) {
                Timber.e(e)
            }
        }
    }
}
