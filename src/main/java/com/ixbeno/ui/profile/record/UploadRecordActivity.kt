/*
 * Runs a hold-to-record voice screen: touch, delete and play gestures become events for
 * RecordVoiceViewModel, and each model emission is drawn back onto the views. initBinding first
 * sends the input streams into viewModel.events. It then subscribes to viewModel.model for the
 * layout, the countdown and the loading dialog, and only after that pushes any recording id,
 * number and path passed in the intent. Drawing splits on whether the record's file name contains
 * "http": such records always get the finished layout, and others get a layout chosen by
 * UploadRecordStatus. Subscriptions go into disposables, and onDestroy releases the player and
 * stops AudioRecorder.
 */
package com.ixbeno.ui.profile.record

import android.os.Bundle
import android.view.MotionEvent
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.adgvcxz.addTo
import com.adgvcxz.bindTo
import com.torririx.base.dialog.DialogResult
import com.torririx.base.util.extensions.ResourceUtils
import com.torririx.base.util.extensions.toObservable
import com.jakewharton.rxbinding3.view.clicks
import com.jakewharton.rxbinding3.view.touches
import com.q42.android.scrollingimageview.ScrollingImageView
import com.sudy.les.R
import com.ixbeno.ViewIds
import com.ixbeno.dialog.dialogPN
import com.ixbeno.ui.base.BaseActivity
import com.ixbeno.utils.AudioRecorder
import com.ixbeno.utils.ClickPlay
import com.ixbeno.utils.RecordTouchEvent
import com.ixbeno.utils.RecordIdEvent
import com.ixbeno.utils.FilePath
import com.ixbeno.utils.SetIntValue
import com.ixbeno.utils.DeleteRecordingEvent
import com.ixbeno.widgets.SoundCircleView
import com.ixbeno.widgets.SquareLayout
import io.reactivex.functions.Function
import io.reactivex.functions.Predicate
import java.text.DecimalFormat

class UploadRecordActivity : BaseActivity<RecordVoiceViewModel, UploadRecord>() {
    /**
     * One view model is created per activity instance, so the recording state does not outlive
     * this screen object.
     */
    override val viewModel = RecordVoiceViewModel()
    override val layoutId: Int = R.layout.activity_upload_record

    override fun initView(savedInstanceState: Bundle?) {
        supportActionBar?.title = ResourceUtils.getString(R.string.recording)
    }

    override fun initBinding() {
        // touches() emits every MotionEvent on the record button, and RxBinding's default handler
        // marks each one as consumed. Mapping to the action and then applying distinctUntilChanged
        // drops repeats: DOWN, MOVE, MOVE, MOVE, UP reaches the view model as DOWN, MOVE, UP. The
        // raw action is used without masking out pointer bits.
        findViewById<SquareLayout>(ViewIds.recordLayout)
                .touches()
                .map(TouchActionMapper)
                .distinctUntilChanged()
                .map { RecordTouchEvent(it, this) }
                .bindTo(viewModel.events)
                .addTo(disposables)

        findViewById<ImageView>(ViewIds.delete)
                .clicks()
                .flatMap {
                    // With no file name there is nothing to confirm, so the delete event is
                    // emitted at once. Otherwise the confirm dialog runs, and only a positive
                    // answer passes DialogConfirmFilter. Both paths emit the same
                    // DeleteRecordingEvent.
                    if (viewModel.record.fileName.isEmpty()) {
                        DeleteRecordingEvent.toObservable()
                    } else {
                        dialogPN(
                                R.string.delete__,
                                R.string.sure_to_discard__this_recording,
                                R.string.delete__)
                                .filter(DialogConfirmFilter)
                                .map(DeleteConfirmMapper)
                    }
                }
                .bindTo(viewModel.events)
                .addTo(disposables)

        // clicks() emits Unit, which SoundClickMapper turns into the ClickPlay event. The view
        // model decides what a click means in the current state.
        findViewById<ScrollingImageView>(ViewIds.soundView)
                .clicks()
                .map(SoundClickMapper)
                .bindTo(viewModel.events)
                .addTo(disposables)

        // This subscription and the next read the same status but serve disjoint cases, split by
        // the "http" check. Each filter looks at viewModel.record at emission time, not at the
        // mapped value. distinctUntilChanged runs before the filter, so an unchanged status is
        // never redrawn.
        viewModel.model
                .map(ViewStatusMapper)
                .distinctUntilChanged()
                .filter { viewModel.record.fileName.contains("http") }
                .subscribe {
                    // A record whose name contains "http" always gets the finished look (length
                    // and delete button shown, button at normal size, hold-to-record label). This
                    // matches the UploadCompleted branch below, except for the sound view.
                    findViewById<TextView>(ViewIds.voiceText).visibility = View.INVISIBLE
                    findViewById<LinearLayout>(ViewIds.voiceLayout).visibility = View.VISIBLE
                    findViewById<TextView>(ViewIds.recordLengthText).visibility = View.VISIBLE
                    findViewById<ImageView>(ViewIds.delete).visibility = View.VISIBLE
                    findViewById<TextView>(ViewIds.length).visibility = View.INVISIBLE
                    findViewById<ScrollingImageView>(ViewIds.soundView).stop()
                    findViewById<SquareLayout>(ViewIds.recordLayout).setBackgroundResource(R.mipmap.btn_recording_normal)
                    findViewById<ImageView>(ViewIds.mic).setImageResource(R.mipmap.ic_recording_voice_normal)
                    findViewById<SquareLayout>(ViewIds.recordLayout).animate().scaleX(1.0f).scaleY(1.0f).setDuration(100).start()
                    findViewById<SoundCircleView>(ViewIds.soundCircleView).stop()
                    findViewById<TextView>(ViewIds.recordText).text = ResourceUtils.getString(R.string.hold_to_record)
                    findViewById<TextView>(ViewIds.recordText).setTextColor(ResourceUtils.getColor(R.color.c85))
                    // Only the sound view's scrolling follows the status here. It starts for
                    // Playing and stays stopped otherwise.
                    if (it == UploadRecordStatus.Playing) {
                        findViewById<ScrollingImageView>(ViewIds.soundView).start()
                    } else {
                        findViewById<ScrollingImageView>(ViewIds.soundView).stop()
                    }
                }
                .addTo(disposables)

        viewModel.model
                .map(ButtonStatusMapper)
                .distinctUntilChanged()
                .filter { !viewModel.record.fileName.contains("http") }
                .subscribe {
                    // Every branch sets the same twelve view properties, so the screen depends
                    // only on the current status and never on the previous one. A view added here
                    // has to be set in every branch, and in the "http" subscriber above, or it
                    // would keep a stale look.
                    when (it) {
                        UploadRecordStatus.Init -> {
                            findViewById<TextView>(ViewIds.voiceText).visibility = View.VISIBLE
                            findViewById<LinearLayout>(ViewIds.voiceLayout).visibility = View.INVISIBLE
                            findViewById<TextView>(ViewIds.recordLengthText).visibility = View.GONE
                            findViewById<ImageView>(ViewIds.delete).visibility = View.INVISIBLE
                            findViewById<TextView>(ViewIds.length).visibility = View.INVISIBLE
                            findViewById<ScrollingImageView>(ViewIds.soundView).stop()
                            findViewById<SquareLayout>(ViewIds.recordLayout).setBackgroundResource(R.mipmap.btn_recording_normal)
                            findViewById<ImageView>(ViewIds.mic).setImageResource(R.mipmap.ic_recording_voice_normal)
                            findViewById<SquareLayout>(ViewIds.recordLayout).animate().scaleX(1.0f).scaleY(1.0f).setDuration(100).start()
                            findViewById<SoundCircleView>(ViewIds.soundCircleView).stop()
                            findViewById<TextView>(ViewIds.recordText).text = ResourceUtils.getString(R.string.hold_to_record)
                            findViewById<TextView>(ViewIds.recordText).setTextColor(ResourceUtils.getColor(R.color.c85))
                        }
                        // Recording enlarges the button to 1.1x over 100 ms, starts both
                        // animations and shows the countdown text in place of the recorded length.
                        UploadRecordStatus.Recording -> {
                            findViewById<TextView>(ViewIds.voiceText).visibility = View.INVISIBLE
                            findViewById<LinearLayout>(ViewIds.voiceLayout).visibility = View.VISIBLE
                            findViewById<TextView>(ViewIds.recordLengthText).visibility = View.GONE
                            findViewById<ImageView>(ViewIds.delete).visibility = View.INVISIBLE
                            findViewById<TextView>(ViewIds.length).visibility = View.VISIBLE
                            findViewById<ScrollingImageView>(ViewIds.soundView).start()
                            findViewById<SquareLayout>(ViewIds.recordLayout).setBackgroundResource(R.mipmap.btn_recording_press)
                            findViewById<SquareLayout>(ViewIds.recordLayout).animate().scaleX(1.1f).scaleY(1.1f).setDuration(100).start()
                            findViewById<SoundCircleView>(ViewIds.soundCircleView).start()
                            findViewById<ImageView>(ViewIds.mic).setImageResource(R.mipmap.ic_recording_voice_press)
                            findViewById<TextView>(ViewIds.recordText).text = ResourceUtils.getString(R.string.hold_to_record)
                            findViewById<TextView>(ViewIds.recordText).setTextColor(ResourceUtils.getColor(R.color.c4))
                        }
                        // After recording, the button turns into an upload action (upload icon and
                        // label), and the delete button becomes visible.
                        UploadRecordStatus.RecordCompleted -> {
                            findViewById<TextView>(ViewIds.voiceText).visibility = View.INVISIBLE
                            findViewById<LinearLayout>(ViewIds.voiceLayout).visibility = View.VISIBLE
                            findViewById<TextView>(ViewIds.recordLengthText).visibility = View.VISIBLE
                            findViewById<ImageView>(ViewIds.delete).visibility = View.VISIBLE
                            findViewById<TextView>(ViewIds.length).visibility = View.INVISIBLE
                            findViewById<ScrollingImageView>(ViewIds.soundView).stop()
                            findViewById<SquareLayout>(ViewIds.recordLayout).setBackgroundResource(R.mipmap.btn_recording_press)
                            findViewById<SquareLayout>(ViewIds.recordLayout).animate().scaleX(1.0f).scaleY(1.0f).setDuration(100).start()
                            findViewById<SoundCircleView>(ViewIds.soundCircleView).stop()
                            findViewById<ImageView>(ViewIds.mic).setImageResource(R.mipmap.ic_recording_upload)
                            findViewById<TextView>(ViewIds.recordText).text = ResourceUtils.getString(R.string.upload)
                            findViewById<TextView>(ViewIds.recordText).setTextColor(ResourceUtils.getColor(R.color.c4))
                        }
                        // Playing matches RecordCompleted except that the sound view scrolls.
                        UploadRecordStatus.Playing -> {
                            findViewById<TextView>(ViewIds.voiceText).visibility = View.INVISIBLE
                            findViewById<LinearLayout>(ViewIds.voiceLayout).visibility = View.VISIBLE
                            findViewById<TextView>(ViewIds.recordLengthText).visibility = View.VISIBLE
                            findViewById<ImageView>(ViewIds.delete).visibility = View.VISIBLE
                            findViewById<TextView>(ViewIds.length).visibility = View.INVISIBLE
                            findViewById<ScrollingImageView>(ViewIds.soundView).start()
                            findViewById<SquareLayout>(ViewIds.recordLayout).setBackgroundResource(R.mipmap.btn_recording_press)
                            findViewById<ImageView>(ViewIds.mic).setImageResource(R.mipmap.ic_recording_upload)
                            findViewById<SquareLayout>(ViewIds.recordLayout).animate().scaleX(1.0f).scaleY(1.0f).setDuration(100).start()
                            findViewById<SoundCircleView>(ViewIds.soundCircleView).stop()
                            findViewById<TextView>(ViewIds.recordText).text = ResourceUtils.getString(R.string.upload)
                            findViewById<TextView>(ViewIds.recordText).setTextColor(ResourceUtils.getColor(R.color.c4))
                        }
                        // UploadCompleted returns the button to its normal hold-to-record look but
                        // keeps the length and delete button visible.
                        UploadRecordStatus.UploadCompleted -> {
                            findViewById<TextView>(ViewIds.voiceText).visibility = View.INVISIBLE
                            findViewById<LinearLayout>(ViewIds.voiceLayout).visibility = View.VISIBLE
                            findViewById<TextView>(ViewIds.recordLengthText).visibility = View.VISIBLE
                            findViewById<ImageView>(ViewIds.delete).visibility = View.VISIBLE
                            findViewById<TextView>(ViewIds.length).visibility = View.INVISIBLE
                            findViewById<ScrollingImageView>(ViewIds.soundView).stop()
                            findViewById<SquareLayout>(ViewIds.recordLayout).setBackgroundResource(R.mipmap.btn_recording_normal)
                            findViewById<ImageView>(ViewIds.mic).setImageResource(R.mipmap.ic_recording_voice_normal)
                            findViewById<SquareLayout>(ViewIds.recordLayout).animate().scaleX(1.0f).scaleY(1.0f).setDuration(100).start()
                            findViewById<SoundCircleView>(ViewIds.soundCircleView).stop()
                            findViewById<TextView>(ViewIds.recordText).text = ResourceUtils.getString(R.string.hold_to_record)
                            findViewById<TextView>(ViewIds.recordText).setTextColor(ResourceUtils.getColor(R.color.c85))
                        }
                    }
                }
                .addTo(disposables)

        // progress is both the recorded length and the countdown base, shown against a fixed 30.
        // For progress 12, recordLengthText reads 12 followed by a double quote, and length reads
        // "0:18". The "00" pattern pads single digits, so progress 25 shows "0:05".
        viewModel.model.map(RecordLengthMapper).distinctUntilChanged()
                .subscribe {
                    findViewById<TextView>(ViewIds.recordLengthText).text = "${it}\""
                    findViewById<TextView>(ViewIds.length).text =
                            "0:${DecimalFormat("00").format(30 - it)}"
                }
                .addTo(disposables)

        // isUploaded drives the loading dialog. distinctUntilChanged makes show and dismiss run
        // only on changes, though the first value always gets through, so an initial false calls
        // dismiss once.
        viewModel.model.map(RecordingFlagMapper).distinctUntilChanged().subscribe {
            if (it) {
                loadingDialog.show()
            } else {
                loadingDialog.dismiss()
            }
        }.addTo(disposables)

        // A recording is seeded only when both "data" and "data2" are non-empty. The three events
        // are pushed in a fixed order: id, then the number parsed from data2, then the "data1"
        // path. A data2 that is not an integer makes toInt throw. These events are sent after all
        // subscriptions above exist.
        val data = intent.getStringExtra("data")
        val data2 = intent.getStringExtra("data2")
        if (data.isNullOrEmpty().not() && data2.isNullOrEmpty().not()) {
            viewModel.events.onNext(RecordIdEvent(data!!))
            viewModel.events.onNext(SetIntValue(data2!!.toInt()))
            viewModel.events.onNext(FilePath(intent.getStringExtra("data1")))
        }
    }

    override fun onBackPressed() {
        // Confirmation is asked only for a local recording that is finished or playing. In every
        // other state, and for "http" files, the screen closes at once. A negative or other dialog
        // result leaves the user on the screen.
        if (!viewModel.isHttpFile() && (viewModel.record.status == UploadRecordStatus.Playing || viewModel.record.status == UploadRecordStatus.RecordCompleted)) {
            dialogPN(
                    R.string.discard,
                    R.string.sure_to_discard_this_recording,
                    R.string.discard)
                    .subscribe {
                        when (it) {
                            DialogResult.PositiveResult -> super.onBackPressed()
                            else -> Unit
                        }
                    }
                    .addTo(disposables)
        } else {
            super.onBackPressed()
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Playback and recording resources are freed here after the base teardown, so leaving
        // mid-recording also stops AudioRecorder.
        viewModel.player.release()
        AudioRecorder.stopRecording()
    }

    /**
     * Extracts progress so the countdown subscriber updates only when the number changes.
     */
    object RecordLengthMapper : Function<UploadRecord, Int> {
        override fun apply(it: UploadRecord): Int {
            return it.progress
        }
    }

    /**
     * Maps isUploaded to the loading-dialog flag.
     */
    object RecordingFlagMapper : Function<UploadRecord, Boolean> {
        override fun apply(it: UploadRecord): Boolean {
            return it.isUploaded
        }

    }

    /**
     * Returns the raw action, so distinctUntilChanged upstream compares whole action codes.
     */
    object TouchActionMapper : Function<MotionEvent, Int> {
        override fun apply(it: MotionEvent): Int {
            return it.action
        }
    }

    /**
     * Lets only PositiveResult through. Dismissing or declining the delete dialog emits nothing.
     */
    object DialogConfirmFilter : Predicate<DialogResult> {
        override fun test(it: DialogResult): Boolean {
            return it == DialogResult.PositiveResult
        }
    }

    /**
     * This is reached only through DialogConfirmFilter, so the argument is ignored. Both delete
     * paths end in the same DeleteRecordingEvent.
     */
    object DeleteConfirmMapper : Function<DialogResult, DeleteRecordingEvent> {
        override fun apply(it: DialogResult): DeleteRecordingEvent {
            return DeleteRecordingEvent
        }
    }

    /**
     * Stateless singleton that turns each click into the ClickPlay event.
     */
    object SoundClickMapper : Function<Unit, ClickPlay> {
        override fun apply(it: Unit): ClickPlay {
            return ClickPlay
        }
    }

    /**
     * Extracts status for the "http" rendering path. It does the same work as ButtonStatusMapper
     * but feeds a separate subscription.
     */
    object ViewStatusMapper : Function<UploadRecord, UploadRecordStatus> {
        override fun apply(it: UploadRecord): UploadRecordStatus {
            return it.status
        }

    }

    /**
     * Extracts status for the per-state rendering of local recordings.
     */
    object ButtonStatusMapper : Function<UploadRecord, UploadRecordStatus> {
        override fun apply(it: UploadRecord): UploadRecordStatus {
            return it.status
        }

    }
}
