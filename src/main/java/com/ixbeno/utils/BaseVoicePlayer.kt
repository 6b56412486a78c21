/*
 * Plays a voice clip from a local path or an http URL through one MediaPlayer, which is reused
 * across calls and released by stop(), and reports progress to an optional PlayerListener. A URL
 * is cached in StorageManager.voiceDir under its last path segment, so a later play of the same
 * URL reads that file instead of downloading.
 */
package com.ixbeno.utils

import android.media.AudioAttributes
import android.media.AudioManager
import android.media.MediaPlayer
import android.os.Build
import com.ixbeno.network.download
import java.io.File
import java.io.IOException

open class BaseVoicePlayer {
    interface PlayerListener {
        fun onStarted()
        fun onError()
        fun onFinished()
    }

    private var player: MediaPlayer? = null
    private var completionListener: MediaPlayer.OnCompletionListener? = null
    private var listener: PlayerListener? = null

    fun setListener(listener: PlayerListener) {
        this.listener = listener
    }

    open fun stop() {
        if (player != null) {
            if (player!!.isPlaying) {
                player!!.stop()
            }
            player!!.release()
            player = null
        }
    }

    fun play(path: String) {
        try {
            if (player == null) {
                player = MediaPlayer()
            }
            // reset() returns a reused player to the idle state so that a new data source can be
            // set. After stop() the player is null, and a fresh one is created above.
            player?.reset()
            if (Build.VERSION.SDK_INT >= 21) {
                player?.setAudioAttributes(
                    AudioAttributes.Builder().setLegacyStreamType(AudioManager.STREAM_MUSIC).build()
                )
            } else {
                player?.setAudioStreamType(AudioManager.STREAM_MUSIC)
            }
            if (path.contains("http")) {
                //如果本地有缓存，就播放本地缓存
                //否则下载完缓存完成后再播放
                val name = path.substring(path.lastIndexOf("/") + 1)
                val f = File(StorageManager.voiceDir, name)
                // A zero-length cached file is treated as missing and is downloaded again.
                if (f.exists() && f.length() > 0) {
                    player?.setDataSource(f.absolutePath)
                    player?.prepare()
                    player?.start()
                    listener?.onStarted()
                }else {
                    download(path, f.absolutePath, {
                        try {
                            // The player field is read when the download finishes, so these safe
                            // calls do nothing if stop() released the player in the meantime.
                            player?.setDataSource(it.absolutePath)
                            player?.prepare()
                            player?.start()
                            listener?.onStarted()
                        }catch (e: Exception) {
                            e.printStackTrace()
                            listener?.onError()
                        }
                    }) {
                        listener?.onError()
                    }
                }
            }else {
                // A local path starts playback without calling onStarted.
                player!!.setDataSource(path)
                player!!.prepare()
                player!!.start()
            }
            player!!.setOnCompletionListener { mp ->
                completionListener?.onCompletion(mp)
                listener?.onFinished()
            }
        } catch (e: IOException) {
            e.printStackTrace()
            listener?.onError()
        }
    }
}
