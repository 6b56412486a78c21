/*
 * Full-screen story recorder built in code from a camera view, a capture button, a hidden caption
 * field and a hidden post button. The button's record listener starts a recording into a new cache
 * file and keeps that file as pending; on save it makes the file the video and reveals the caption
 * and post controls, and cancel clears both. Posting sends the caption, duration, view size and
 * video as a multipart upload whose data part is encrypted JSON, then posts the refresh events and
 * finishes. The companion object gates launching on runtime permissions and StoryPermission.
 */
package com.ixbeno.ui.story

import android.Manifest
import android.app.Activity
import android.content.Context
import android.graphics.Color
import android.os.Bundle
import android.util.Base64
import android.view.Gravity
import android.view.View
import android.widget.EditText
import android.widget.FrameLayout
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.camera.core.VideoCapture
import com.adgvcxz.addTo
import com.github.kittinunf.fuel.core.FileDataPart
import com.github.kittinunf.fuel.core.InlineDataPart
import com.github.kittinunf.fuel.httpUpload
import com.github.kittinunf.fuel.rx.rxString
import com.github.kittinunf.result.Result
import com.google.firebase.analytics.FirebaseAnalytics
import com.sudy.les.R
import com.tbruyelle.rxpermissions2.RxPermissions
import com.torririx.base.util.ErrorMessage
import com.torririx.base.util.extensions.EventBus
import com.torririx.base.util.extensions.ResourceUtils
import com.torririx.base.util.extensions.applyIoMainSchedulers
import com.torririx.base.util.extensions.handleErrors
import com.ixbeno.content.request.UploadStory
import com.ixbeno.content.response.StoryId
import com.ixbeno.network.ApiThrowable
import com.ixbeno.network.addHeaders
import com.ixbeno.network.base.BaseRequest
import com.ixbeno.network.createRequestCipher
import com.ixbeno.network.getGson
import com.ixbeno.network.serverUrl
import com.ixbeno.utils.EventNames
import com.ixbeno.utils.RefreshStory
import com.ixbeno.utils.HotMomentsRefreshEvent
import com.ixbeno.utils.StoryPermission
import com.ixbeno.utils.ex.getIxbeNo
import com.ixbeno.utils.ex.loading
import com.ixbeno.widgets.CameraView
import com.ixbeno.widgets.CaptureStoryButton
import io.reactivex.Observable
import io.reactivex.disposables.CompositeDisposable
import java.io.File

/**
 * Records a story: hold the capture button to record over the camera, optionally add words, then
 * publish (upload_story with the video). A published story refreshes the story lists (RefreshStory,
 * HotMomentsRefreshEvent for the hot list).
 */
class RecordStoryActivity : AppCompatActivity() {

    companion object {
        /** StoryListActivity's "post" menu. */
        fun start(context: Context, userId: String) {
            // Only an Activity goes through the permission request. With any other context the
            // recorder starts directly if StoryPermission allows, without asking and without
            // logging the analytics event.
            if (context is Activity) {
                requestPermissionsAndStart(context, CompositeDisposable())
            } else if (StoryPermission.checkStoryPermission()) {
                context.startActivity(android.content.Intent(context, RecordStoryActivity::class.java))
            }
        }

        /** The popularity task "post a story". */
        fun start(activity: Activity, disposables: CompositeDisposable) = requestPermissionsAndStart(activity, disposables)

        /**
         * Asks for camera, microphone and storage; opens the recorder when all are granted and the
         * user may post stories (StoryPermission shows why not otherwise).
         */
        fun requestPermissionsAndStart(activity: Activity, disposables: CompositeDisposable) {
            FirebaseAnalytics.getInstance(getIxbeNo).logEvent(EventNames.storyPost, null)
            // RxPermissions needs a FragmentActivity. With a plain Activity the method returns
            // after logging, so nothing opens.
            val permissions = (activity as? androidx.fragment.app.FragmentActivity)?.let { RxPermissions(it) } ?: return
            // request emits one combined result, true only when all three permissions are granted.
            // The filter also drops it when StoryPermission refuses.
            permissions.request(Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO,
                    Manifest.permission.WRITE_EXTERNAL_STORAGE)
                    .filter { it && StoryPermission.checkStoryPermission() }
                    .subscribe { activity.startActivity(android.content.Intent(activity, RecordStoryActivity::class.java)) }
                    .addTo(disposables)
        }
    }

    /**
     * Holds the publish upload subscription, disposed in onDestroy.
     */
    private val disposables = CompositeDisposable()
    private lateinit var cameraView: CameraView
    private lateinit var words: EditText
    private lateinit var publish: TextView
    /**
     * The saved recording that publish sends. Only onVideoSaved sets it, and only for the current
     * pending file.
     */
    private var video: File? = null
    /**
     * The file of the latest recording started. A save callback for any other file is ignored.
     */
    private var pending: File? = null
    /**
     * Length reported by the capture button at completion, sent after integer division by 1000.
     */
    private var duration = 0L

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val root = FrameLayout(this)
        cameraView = CameraView(this)
        // -1 and -2 are MATCH_PARENT and WRAP_CONTENT.
        root.addView(cameraView, FrameLayout.LayoutParams(-1, -1))
        val capture = CaptureStoryButton(this)
        // 80 dp converted to pixels for the capture button's width and height.
        val size = ResourceUtils.dp(80).toInt()
        root.addView(capture, FrameLayout.LayoutParams(size, size, Gravity.BOTTOM or Gravity.CENTER_HORIZONTAL).apply {
            bottomMargin = ResourceUtils.dp(32).toInt()
        })
        words = EditText(this).apply {
            setTextColor(Color.WHITE)
            visibility = View.GONE
        }
        root.addView(words, FrameLayout.LayoutParams(-1, -2, Gravity.CENTER))
        publish = TextView(this).apply {
            setText(R.string.post)
            setTextColor(Color.WHITE)
            visibility = View.GONE
            setOnClickListener { publish() }
        }
        root.addView(publish, FrameLayout.LayoutParams(-2, -2, Gravity.TOP or Gravity.END).apply {
            topMargin = ResourceUtils.dp(16).toInt()
            marginEnd = ResourceUtils.dp(16).toInt()
        })
        setContentView(root)
        // The camera follows this activity's lifecycle.
        cameraView.bindToLifecycle(this)

        capture.setRecordListener(object : CaptureStoryButton.RecordListener {
            override fun onRecordStart() {
                FirebaseAnalytics.getInstance(getIxbeNo).logEvent(EventNames.storyPostRecording, null)
                // The timestamped name gives each take a new file in cacheDir.
                val file = File(cacheDir, "story_${System.currentTimeMillis()}.mp4")
                pending = file
                cameraView.startRecording(file, object : VideoCapture.OnVideoSavedListener {
                    override fun onVideoSaved(file: File) {
                        // Switches to the UI thread before touching fields and views, since
                        // showPublish changes visibility.
                        runOnUiThread {
                            // Matches only the file of the current take. After onRecordCancel,
                            // pending is null, so a cancelled take's save shows nothing.
                            if (pending == file) {
                                video = file
                                showPublish()
                            }
                        }
                    }

                    override fun onError(videoCaptureError: VideoCapture.VideoCaptureError, message: String, cause: Throwable?) {
                        // Recording errors only post an ErrorMessage to EventBus; pending and
                        // video stay as they were.
                        EventBus.post(ErrorMessage(message))
                    }
                })
            }

            override fun onRecordComplete(duration: Long) {
                // Stored before stopping, so the value is in place by the time the save callback
                // enables publishing.
                this@RecordStoryActivity.duration = duration
                // stopRecording is called only while the camera still reports recording.
                if (cameraView.isRecording()) cameraView.stopRecording()
            }

            override fun onRecordCancel() {
                // Cleared first, so the save callback that stopRecording can still trigger won't
                // set video.
                pending = null
                if (cameraView.isRecording()) cameraView.stopRecording()
                video = null
            }
        })
    }

    private fun showPublish() {
        FirebaseAnalytics.getInstance(getIxbeNo).logEvent(EventNames.storyPostAddwords, null)
        words.visibility = View.VISIBLE
        publish.visibility = View.VISIBLE
    }

    private fun publish() {
        // Does nothing until a take has been saved.
        val file = video ?: return
        FirebaseAnalytics.getInstance(getIxbeNo).logEvent(EventNames.storyPostPublish, null)
        // A view not yet laid out has width 0; then 720 by 1280 is sent instead.
        val width = cameraView.width.takeIf { it > 0 } ?: 720
        val height = cameraView.height.takeIf { it > 0 } ?: 1280
        // duration / 1000 truncates, e.g. 15800 becomes 15.
        UploadStoryRequest(words.text.toString(), duration / 1000, width, height, file).request()
                .loading()
                .handleErrors(true)
                .subscribe {
                    // On success both story refresh events are posted, then the recorder closes.
                    EventBus.post(RefreshStory)
                    EventBus.post(HotMomentsRefreshEvent)
                    finish()
                }.addTo(disposables)
    }

    override fun onDestroy() {
        super.onDestroy()
        // Disposing here ends an upload still in flight when the activity is destroyed.
        disposables.dispose()
    }

    /** upload_story with the video as a multipart file (the same wire format as the moment upload). */
    private class UploadStoryRequest(words: String, duration: Long, width: Int, height: Int, private val video: File) :
            BaseRequest<StoryId>(UploadStory(words, duration.toString(), width.toString(), height.toString())) {

        /**
         * Builds the multipart upload itself. The model is turned to JSON, encrypted with
         * createRequestCipher and Base64-encoded into the data part; flag 0 is DEFAULT, which
         * wraps lines. The file goes in the video part as video/mp4.
         */
        override fun request(): Observable<StoryId> {
            val content = Base64.encodeToString(createRequestCipher().encrypt(getGson().toJson(model)), 0)
            // Connect and read timeouts are each 30000 ms, headers are added last, and the string
            // response is run on the io and main schedulers.
            return serverUrl("https://cdn.backend.example/app/public/api/upload").httpUpload().apply {
                add(InlineDataPart(content, "data"))
                add(FileDataPart(video, "video", video.name, "video/mp4"))
            }.timeout(30000).timeoutRead(30000).addHeaders().rxString().toObservable()
                    .applyIoMainSchedulers()
                    .map {
                        // A successful body is decrypted with a new cipher and deserialized into
                        // StoryId. Any Failure is thrown as an ApiThrowable with code "404" and
                        // the model's toString.
                        when (it) {
                            is Result.Success -> deserialize(createRequestCipher().decrypt(it.value))
                            is Result.Failure -> throw ApiThrowable("404", model.toString())
                        }
                    }
        }
    }
}
