/*
 * Drives a voice-recording screen as a state machine over UploadRecord. Each RecordTouchEvent
 * press (value 0) or release (value 1) is routed by the current status to one of four actions:
 * start recording, stop and check the take, upload it, or ask before replacing it. Mutations
 * returned by mutate are folded into the model by scan, which also receives player status updates
 * merged in by transformMutation. A one-second ticker counts recording length in progress, and
 * upload or delete results are broadcast on EventBus. The model keeps the local or remote audio
 * path in fileName and the server record id in filePath.
 */
package com.ixbeno.ui.profile.record

import android.util.Base64
import com.adgvcxz.AFViewModel
import com.adgvcxz.IEvent
import com.adgvcxz.IMutation
import com.github.kittinunf.fuel.core.FileDataPart
import com.github.kittinunf.fuel.core.InlineDataPart
import com.github.kittinunf.fuel.httpUpload
import com.github.kittinunf.fuel.rx.rxString
import com.github.kittinunf.result.Result
import com.torririx.base.dialog.DialogResult
import com.torririx.base.util.ErrorMessage
import com.torririx.base.util.extensions.EventBus
import com.torririx.base.util.extensions.applyIoMainSchedulers
import com.torririx.base.util.extensions.handleErrors
import com.torririx.base.util.extensions.toObservable
import com.torririx.base.util.extensions.toResString
import com.sudy.les.R
import com.ixbeno.UserService
import com.ixbeno.gson
import com.ixbeno.content.Response
import com.ixbeno.content.request.DeleteVoice
import com.ixbeno.content.request.UploadVoiceRequest
import com.ixbeno.content.response.Voice
import com.ixbeno.dialog.dialogPN
import com.ixbeno.network.ApiThrowable
import com.ixbeno.network.addHeaders
import com.ixbeno.network.createRequestCipher
import com.ixbeno.network.gson as netGson
import com.ixbeno.network.serverUrl
import com.ixbeno.utils.AudioRecorder
import com.ixbeno.utils.RecordTouchEvent
import com.ixbeno.utils.FilePath
import com.ixbeno.utils.PlayRecordingEvent
import com.ixbeno.utils.RecordIdEvent
import com.ixbeno.utils.SetIntValue
import com.ixbeno.utils.SetPlayerStatus
import com.ixbeno.utils.DeleteRecordingEvent
import com.ixbeno.utils.StorageManager
import com.ixbeno.utils.UploadStatusEvent
import com.ixbeno.utils.UserUpdatedEvent
import com.ixbeno.utils.VoiceEvent
import com.ixbeno.utils.VoicePlayerController
import com.ixbeno.utils.ex.loading
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import java.io.File
import java.util.concurrent.TimeUnit
import timber.log.Timber
import com.adgvcxz.Event
import com.adgvcxz.Mutation

/**
 * Steps read state with currentModel() when they run, not when the event arrived, so they see
 * every mutation applied in between.
 */
class RecordVoiceViewModel : AFViewModel<UploadRecord>() {
    override val initModel: UploadRecord = UploadRecord()

    /**
     * Same object as VoicePlayerController, whose subject transformMutation subscribes to
     * directly.
     */
    val player = VoicePlayerController

    /** The recording as it stands (the current model). */
    val record: UploadRecord get() = currentModel()

    /**
     * Player status changes arrive as SetPlayerStatus next to the view's own mutations, so scan
     * can leave Playing when the player reports it.
     */
    override fun transformMutation(mutation: Observable<IMutation>): Observable<IMutation> {
        return Observable.merge(
                mutation,
                VoicePlayerController.subject.map { SetPlayerStatus(it) }
        )
    }

    /**
     * Handles a touch while Recording. Only a release (value 1) acts: it stops the recorder and
     * keeps the take if progress reached 3. For example, a release at progress 2 deletes the file,
     * shows an error and resets to Init with progress 0, which also ends the ticker's takeWhile.
     */
    private fun handleRecordingTick(event: RecordTouchEvent): Observable<Mutation> {
        return Observable.just(event.value)
                .filter { it == 1 }
                .flatMap {
                    AudioRecorder.stopRecording()
                    val p = currentModel().progress
                    // recordings shorter than 3 seconds are discarded
                    if (p >= 3) {
                        UploadStatusEvent(UploadRecordStatus.RecordCompleted).toObservable()
                    } else {
                        File(currentModel().fileName).delete()
                        EventBus.post(ErrorMessage(R.string.record_is_too_short.toResString()))
                        Observable.concat(
                                UploadStatusEvent(UploadRecordStatus.Init).toObservable(),
                                SetIntValue(0).toObservable()
                        )
                    }
                }
    }

    /**
     * Matches "http" anywhere in fileName, not only as a prefix. True means the recording is
     * remote rather than a fresh local take.
     */
    fun isHttpFile(): Boolean {
        return currentModel().fileName.contains("http")
    }

    /**
     * A completed remote file, or an uploaded one, needs confirmation before it is replaced, while
     * a completed local take is uploaded. Touches in Playing status produce nothing.
     */
    override fun mutate(event: IEvent): Observable<IMutation> {
        if (event is RecordTouchEvent) {
            val s = currentModel()

            if (s.status == UploadRecordStatus.Init) {
                return startRecording(event)
            }

            if (s.status == UploadRecordStatus.Recording) {
                return handleRecordingTick(event)
            }

            if (s.status == UploadRecordStatus.RecordCompleted) {
                return if (isHttpFile()) {
                    confirmReplace(event)
                } else {
                    uploadRecording(event)
                }
            }

            if (s.status == UploadRecordStatus.UploadCompleted) {
                return confirmReplace(event)
            }
            return Observable.empty()
        }

        if (event == DeleteRecordingEvent) {
            if (currentModel().status == UploadRecordStatus.Playing) {
                player.stop()
            }
            // filePath holds the server record id set from RecordIdEvent, so an empty one means
            // only the local state is reset.
            if (currentModel().filePath.isEmpty()) {
                EventBus.post(VoiceEvent(Voice()))
                return Observable.fromArray(FilePath(""), UploadStatusEvent(UploadRecordStatus.Init))
            } else if (UserService.instance.user != null && currentModel().filePath.isNotEmpty()) {
                val request = DeleteVoice(currentModel().filePath)
                return request.request().loading().handleErrors().flatMap {
                    EventBus.post(VoiceEvent(Voice()))
                    Observable.fromArray(RecordIdEvent(""), FilePath(""), UploadStatusEvent(UploadRecordStatus.Init))
                }
            }
        }

        if (event == PlayRecordingEvent) {
            // Playback starts whatever the status. The isHttpFile value is unused, and only the
            // filter decides whether the status becomes Playing.
            player.play(currentModel().fileName)
            return Observable.just(isHttpFile())
                    .filter { currentModel().status == UploadRecordStatus.RecordCompleted || currentModel().status == UploadRecordStatus.UploadCompleted }
                    .map { UploadStatusEvent(UploadRecordStatus.Playing) }
        }

        // Mutations posted as events go straight to scan.
        if (event is Mutation) {
            return event.toObservable()
        }
        return super.mutate(event)
    }

    private fun startRecording(event: RecordTouchEvent): Observable<Mutation> {
        // The millisecond timestamp gives each take its own .amr name in shareDir.
        val filePath = StorageManager.shareDir.absolutePath + "/" + System.currentTimeMillis() + ".amr"
        if (currentModel().status == UploadRecordStatus.Playing) {
            player.stop()
        }
        // one tick per second while recording, ends at 30 seconds
        val recording = Observable.just(event)
                .filter { it.value == 0 }
                .filter { AudioRecorder.startRecording(filePath) }
                .flatMap {
                    // The path and Recording status are applied before any tick, and startWith
                    // resets progress to 0 so tick index 0 matches it. Tick n continues only while
                    // n equals progress and the status is Recording, so a reset stops it. Tick 29
                    // sets progress to 30, tick 30 emits RecordCompleted, and tick 31 fails the
                    // status check.
                    Observable.concat<Mutation>(
                            FilePath(filePath).toObservable(),
                            UploadStatusEvent(UploadRecordStatus.Recording).toObservable(),
                            Observable.interval(1, TimeUnit.SECONDS)
                                    .takeWhile { it == currentModel().progress.toLong() && currentModel().status == UploadRecordStatus.Recording }
                                    .map { if (currentModel().progress >= 30) UploadStatusEvent(UploadRecordStatus.RecordCompleted) else SetIntValue(currentModel().progress + 1) }
                                    // The ticks come on a timer thread; the screen shows them on the main thread.
                                    .observeOn(AndroidSchedulers.mainThread())
                                    .startWith(SetIntValue(0))
                    )
                }
        return recording
    }

    private fun uploadRecording(event: RecordTouchEvent): Observable<Mutation> {
        // Runs on press or release, before the filter. It also stops a take that reached 30
        // seconds through the ticker, since the ticker never stops the recorder.
        AudioRecorder.stopRecording()

        return Observable.just(event.value)
                .filter { it == 1 }
                .flatMap {
                    // progress, counted in one-second ticks, is sent as a string.
                    val request = UploadVoiceRequest(currentModel().progress.toString())
                    val filePath = currentModel().fileName

                    val files = listOf(File(filePath))

                    val json = netGson.toJson(request)
                    // The request JSON is encrypted and Base64-encoded into the "data" part. The
                    // reply is decrypted below with a new cipher from the same factory.
                    val params = Base64.encodeToString(createRequestCipher().encrypt(json), Base64.DEFAULT)

                    Timber.d("request $json")

                    val upload = serverUrl("https://api.voice.example/app/public/api/app").httpUpload()
                    upload.add(InlineDataPart(params, "data"))
                    for (file in files) {
                        upload.add(FileDataPart(file, "voice[]", file.name))
                    }

                    // A Success body is decrypted and parsed as Response. Any code other than
                    // "200" throws ApiThrowable with the server's code and message. Otherwise data
                    // is converted to the request's response type and cached before it is emitted.
                    // A transport Failure is logged and rethrown as ApiThrowable "404".
                    upload.timeout(10000).addHeaders().rxString().toObservable()
                        .applyIoMainSchedulers()
                        .flatMap { result ->
                            when (result) {
                                is Result.Success -> {
                                    val s = result.value
                                    val jsonString = createRequestCipher().decrypt(s)
                                    Timber.d("${request.api_name} response  $jsonString")
                                    val string = gson.fromJson(jsonString, Response::class.java)
                                    if (string.code != "200") {
                                        Timber.d(string.message)
                                        throw ApiThrowable(string.code, string.message)
                                    }

                                    val jsonElement = gson.toJsonTree(string.data)
                                    val content = gson.fromJson(jsonElement, request.response())
                                    request.cache.save(gson.toJson(content))

                                    content.toObservable()
                                }
                                is Result.Failure -> {
                                    Timber.e(result.error)
                                    throw ApiThrowable("404", request.toString())
                                }
                            }
                        }
                        .loading()
                        .handleErrors(useAlert = true)
                        .flatMap {
                            // The local file is renamed into tempDir under the name getLocalFile
                            // takes from voice_url, and the model then points at that path.
                            // UserService.instance.user must be non-null here, or the !! throws.
                            val file = File(currentModel().fileName)
                            val newFile = getLocalFile(it.voice_url)
                            file.renameTo(newFile)
                            EventBus.post(VoiceEvent(it))
                            EventBus.post(UserUpdatedEvent(UserService.instance.user!!))
                            Observable.fromArray(RecordIdEvent(it.voice_id), FilePath(newFile.absolutePath), UploadStatusEvent(UploadRecordStatus.UploadCompleted))
                        }
                }
    }

    /**
     * Only a press (value 0) shows the dialog. A positive answer clears the path and record id and
     * returns to Init, so the next press starts a new take; any other answer emits nothing.
     */
    private fun confirmReplace(event: RecordTouchEvent): Observable<Mutation> {
        return Observable.just(event)
                .filter { it.value == 0 }
                .flatMap {
                    it.context.dialogPN(R.string.replace_the_previous_recording, R.string.upload_a_new_recording_would_replace_the_previous_one, R.string.continue_)
                            .filter { it == DialogResult.PositiveResult }
                            .flatMap {
                                Observable.fromArray(FilePath(""), RecordIdEvent(""), UploadStatusEvent(UploadRecordStatus.Init))
                            }
                }
    }

    /**
     * Changes the given model in place, calls the base scan, then returns the same object.
     */
    override fun scan(model: UploadRecord, mutation: IMutation): UploadRecord {
        when (mutation) {
            is UploadStatusEvent -> model.status = mutation.status
            is SetIntValue -> model.progress = mutation.value
            is RecordIdEvent -> model.filePath = mutation.id
            is FilePath -> {
                // isHttpFile reads currentModel(), not the model argument. A remote name marks the
                // recording RecordCompleted so it can be played or replaced.
                model.fileName = mutation.path

                if (isHttpFile()) {
                    model.status = UploadRecordStatus.RecordCompleted
                }
            }
            is SetPlayerStatus -> {
                // Player statuses 3 and 4 set RecordCompleted from any status, UploadCompleted
                // included.
                if (mutation.status == 4 || mutation.status == 3) {
                    model.status = UploadRecordStatus.RecordCompleted
                }
            }
        }
        super.scan(model, mutation)
        return model
    }

    /**
     * Keeps the text after the last "/", so "a/b/c.amr" gives tempDir/c.amr. With no "/",
     * lastIndexOf returns -1 and the whole string is used.
     */
    fun getLocalFile(url: String): File {
        val p = url.substring(url.lastIndexOf("/") + 1)
        return File("${StorageManager.tempDir}/$p")
    }
}

/** Releasing the voice player stops what it plays. */
fun VoicePlayerController.release() = stop()
