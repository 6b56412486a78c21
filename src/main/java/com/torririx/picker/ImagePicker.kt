package com.torririx.picker

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.widget.ImageView
import androidx.fragment.app.Fragment
import io.reactivex.disposables.CompositeDisposable

/**
 * The picker's settings and the current selection. [finishSelection] posts a [CloseEvent] with the
 * chosen paths on [RxBus] (the picker screens close on it) and hands them to the result callback.
 */
object ImagePicker {

    val instance get() = this

    var toolbarColor = 0
    var buttonColor = 0
    var tintColor = 0
    var bottomBarColor = 0
    var dividerColor = 0
    var selectedColor = 0
    var textColor = 0
    var bottomTextColor = 0
    var borderColor = 0
    /** The background colour of the picker's messages. */
    var messageColor = 0
    var fileProviderAuthority = ""

    private var singlePick = false
    val isSinglePick get() = singlePick
    private var showCamera = true
    val isShowCamera get() = showCamera
    var maxCount = 9
        private set
    private var resultCallback: ((List<String>) -> Unit)? = null
    private var loader: ((ImageView, Uri, Int, Int, Boolean) -> Unit)? = null
    val previewLoader get() = loader

    /** Subscriptions that live as long as the current pick. */
    val disposables = CompositeDisposable()

    val selectedPaths = mutableListOf<String>()

    fun setSinglePick(singlePick: Boolean) {
        this.singlePick = singlePick
    }

    fun setShowCamera(showCamera: Boolean) {
        this.showCamera = showCamera
    }

    fun setMaxCount(maxCount: Int) {
        this.maxCount = maxCount
    }

    fun setResultCallback(callback: ((List<String>) -> Unit)?) {
        resultCallback = callback
    }

    fun setPreviewLoader(loader: (view: ImageView, uri: Uri, width: Int, height: Int, fill: Boolean) -> Unit) {
        this.loader = loader
    }

    /** Adds [path] to the selection unless the selection is full ([OverCountEvent]); a single pick finishes at once. */
    fun addSelected(path: String) {
        if (selectedPaths.size >= maxCount && !singlePick) {
            RxBus.post(OverCountEvent)
            return
        }
        selectedPaths.add(path)
        RxBus.post(SetChecked(path, true))
        if (singlePick) finishSelection()
    }

    fun removeSelected(path: String) {
        selectedPaths.remove(path)
        RxBus.post(SetChecked(path, false))
    }

    fun finishSelection() {
        val paths = selectedPaths.toList()
        RxBus.post(CloseEvent(paths))
        resultCallback?.invoke(paths)
        resultCallback = null
        selectedPaths.clear()
        disposables.clear()
    }

    fun startPicker(activity: Activity, single: Boolean = false) = start(activity, single)

    fun startPicker(fragment: Fragment, single: Boolean = false) = start(fragment.requireContext(), single)

    private fun start(context: Context, single: Boolean) {
        if (single) singlePick = true
        selectedPaths.clear()
        context.startActivity(Intent(context, ImagePickerActivity::class.java))
    }
}

/** Posted on [RxBus] when the pick ends, with the chosen paths. */
class CloseEvent(val paths: List<String>)

/** Posted on [RxBus] when more than [ImagePicker.maxCount] images are chosen. */
object OverCountEvent

/** A folder of images on the device. */
class Album(val name: String, val paths: List<String>)
