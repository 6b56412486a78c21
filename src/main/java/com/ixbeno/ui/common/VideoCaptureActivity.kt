/*
 * Records a short video with a camera view driven by a capture button, then loops the recorded
 * file in a player as a preview until the user confirms or discards it. The listener callbacks
 * share local state (start time, duration, a too-short flag) and the activity-level file.
 * onRecordStart must run before confirm, save or cancel, because those read the lateinit file. A
 * confirmed clip is posted on the event bus with its path, its length in whole seconds and the
 * moments checkbox state, and the activity then finishes.
 */
package com.ixbeno.ui.common

import android.annotation.SuppressLint
import android.net.Uri
import android.os.Bundle
import android.view.View
import androidx.lifecycle.lifecycleScope
import com.google.android.exoplayer2.ExoPlayerFactory
import com.google.android.exoplayer2.Player
import com.google.android.exoplayer2.SimpleExoPlayer
import com.google.android.exoplayer2.source.ProgressiveMediaSource
import com.google.android.exoplayer2.upstream.DefaultDataSourceFactory
import com.torririx.base.util.ErrorMessage
import com.torririx.base.util.extensions.EventBus as Events
import com.torririx.base.util.extensions.ResourceUtils
import com.sudy.les.R
import com.ixbeno.ui.base.ActivityPresenter
import com.ixbeno.ui.base.BaseActivity
import com.ixbeno.ui.base.BaseViewModel
import com.ixbeno.utils.RecordVideo
import com.ixbeno.utils.ex.startRecordFlow
import com.ixbeno.widgets.CaptureButton
import java.io.File
import kotlinx.android.synthetic.main.ac_video_record_new.*
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import timber.log.Timber

@SuppressLint("RestrictedApi")
class VideoCaptureActivity : BaseActivity<BaseViewModel, ActivityPresenter>() {

    override val layoutId: Int = R.layout.ac_video_record_new
    override val viewModel: BaseViewModel = BaseViewModel()

    /**
     * Created on first use, the player starts as soon as it is prepared, renders into playView and
     * repeats the single clip endlessly for the preview.
     */
    private val playerLazy = lazy {
        ExoPlayerFactory.newSimpleInstance(this).apply {
            playWhenReady = true
            setVideoTextureView(playView)
            repeatMode = Player.REPEAT_MODE_ONE
        }
    }
    private val player: SimpleExoPlayer by playerLazy

    lateinit var file: File

    override fun initView(savedInstanceState: Bundle?) {
        super.initView(savedInstanceState)
        cameraView.bindToLifecycle(this)

        cameraView.keepScreenOn = true

        // The listener object captures these locals, so they keep their values from one recording
        // to the next for the life of this activity.
        var captureStart: Long = 0
        var captureDuration: Long = 0

        // Set by onRecordTooShort and read when the recording flow emits, so a clip stopped early
        // is deleted instead of previewed; each new start resets it.
        var tooShort = false

        take.setCaptureListener(object : CaptureButton.CaptureListener {

            override fun onRecordReady() {
            }

            override fun onPhotoTaken() {
            }

            override fun onRecordError() {
            }

            override fun onRecordPause() {
            }

            override fun onRecordStart() {
                tooShort = false
                cameraView.visibility = View.VISIBLE
                // stop(true) resets the player, dropping any earlier preview before recording
                // again.
                player.stop(true)
                captureStart = System.currentTimeMillis()
                file = File.createTempFile(captureStart.toString(), "video.mp4", cacheDir)
                val flow = cameraView.startRecordFlow(file)
                // a recording that ended too early is discarded, otherwise it is played back as a preview
                flow.onEach {
                    Timber.d("                    $captureDuration")
                    if (tooShort) {
                        it.delete()
                    } else {
                        momentsLayout.post {
                            cameraView.visibility = View.INVISIBLE
                            postToMoment.isChecked = true
                            momentsLayout.visibility = View.VISIBLE
                        }
                        val dataSourceFactory = DefaultDataSourceFactory(this@VideoCaptureActivity, "Android")
                        val videoSource = ProgressiveMediaSource.Factory(dataSourceFactory).createMediaSource(Uri.fromFile(it))
                        player.prepare(videoSource)
                    }
                }.catch { Timber.e(it) }.launchIn(lifecycleScope)
            }

            override fun onRecordStop() {
                cameraView.stopRecording()
                // Wall-clock duration, e.g. start 10000 ms and stop 14500 ms gives 4500 ms, which
                // onRecordConfirm divides down to 4 whole seconds.
                captureDuration = System.currentTimeMillis() - captureStart
            }

            override fun onRecordConfirm() {
                Events.post(RecordVideo(file.absolutePath, captureDuration / 1000, postToMoment.isChecked))
                finish()
            }

            // Deletes the current clip and returns to the live camera view so that another
            // recording can be made.
            override fun onRecordSave() {
                postToMoment.isChecked = true
                momentsLayout.visibility = View.GONE
                cameraView.visibility = View.VISIBLE
                file.delete()
                player.stop(true)
            }

            override fun cancel() {
                file.delete()
                player.stop(true)
            }

            override fun onZoom(zoom: Float) {
            }

            override fun onRecordTooShort() {
                Events.post(ErrorMessage(ResourceUtils.getString(R.string.video_minimum_3_seconds)))
                tooShort = true
                cameraView.stopRecording()
                // The too-short callback can come before any file has been assigned, and reading
                // an unassigned lateinit property would throw.
                if (::file.isInitialized)
                    file.delete()
                player.stop(true)
            }

        })

    }

    override fun onDestroy() {
        // The player is released before super.onDestroy so its resources are freed while the
        // activity is torn down.
        player.stop(true)
        player.release()
        super.onDestroy()
    }

}
