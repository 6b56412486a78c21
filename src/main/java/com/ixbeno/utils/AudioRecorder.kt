/*
 * Records microphone audio to a file as AMR narrowband through one MediaRecorder shared by this
 * singleton. startRecording only creates a recorder while none exists, and stopRecording stops and
 * releases it, so calls must alternate. Each returns a Boolean for success, and a failure in
 * either deletes the output file.
 */
package com.ixbeno.utils

import android.media.MediaRecorder
import android.os.Environment

import java.io.File

object AudioRecorder {
    private var recorder: MediaRecorder? = null
    private var recording = false
    private var outputPath: String? = null

    /**
     * Returns false without changes when external storage is not mounted or a recorder already
     * exists.
     */
    fun startRecording(path: String): Boolean {
        if (Environment.getExternalStorageState() != Environment.MEDIA_MOUNTED) {
            return false
        }
        try {
            if (recorder == null) {
                outputPath = path
                recorder = MediaRecorder()
                recorder?.setAudioSource(MediaRecorder.AudioSource.MIC)
                recorder?.setOutputFormat(MediaRecorder.OutputFormat.AMR_NB)
                recorder?.setAudioEncoder(MediaRecorder.AudioEncoder.AMR_NB)
                recorder?.setOutputFile(path)
                recorder?.prepare()
                recorder?.start()
                recording = true
                return true
            }
        } catch (e: Exception) {
            e.printStackTrace()
            // This returns false here because recording is still false, so the release, nulling
            // and delete below clean up a recorder that failed in prepare or start.
            stopRecording()
            recorder?.release()
            recorder = null
            val file = File(path)
            if (file.exists()) {
                file.delete()
            }
        }
        return false
    }


    fun stopRecording(): Boolean {
        if (recorder == null) {
            return false
        }
        if (recording) {
            var result = true
            try {
                recorder!!.stop()
            } catch (e: Exception) {
                // A stop that throws leaves an unusable file, so it is deleted, while finally
                // still releases the recorder.
                File(outputPath).delete()
                outputPath = null
                result = false
            } finally {
                recorder?.release()
                recorder = null
                recording = false
            }
            return result
        }
        return false
    }

}
