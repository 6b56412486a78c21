/*
 * Shows the device's images in a three-column grid built in code, with a 48dp apply button under
 * it. PickerViewModel queries MediaStore on an io thread and hands the paths to the adapter as one
 * SetData. A tap goes to the camera, to ImagePicker's selection in single-pick mode, or to
 * ImagePreviewActivity with every image path. SetChecked and CloseEvent arrive through RxBus and
 * either refresh the button label or finish the activity.
 */
package com.torririx.picker

import android.content.Intent
import android.os.Bundle
import android.provider.MediaStore
import android.view.Gravity
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.FileProvider
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.adgvcxz.IModel
import com.adgvcxz.IMutation
import com.adgvcxz.addTo
import com.adgvcxz.recyclerviewmodel.RecyclerAdapter
import com.adgvcxz.recyclerviewmodel.RecyclerItemViewModel
import com.adgvcxz.recyclerviewmodel.RecyclerModel
import com.adgvcxz.recyclerviewmodel.RecyclerViewModel
import com.adgvcxz.recyclerviewmodel.SetData
import com.adgvcxz.recyclerviewmodel.itemClicks
import com.torririx.picker.item.CameraViewModel
import com.torririx.picker.item.ItemCameraView
import com.torririx.picker.item.ItemImageView
import com.torririx.picker.item.ItemImageViewModel
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.schedulers.Schedulers
import java.io.File

/**
 * The grid of the device's images (newest first), with a camera cell when [ImagePicker.isShowCamera].
 * A tap on an image picks it in single-pick mode, else opens the preview; the bottom button ends
 * the pick. Closes on [CloseEvent].
 */
class ImagePickerActivity : AppCompatActivity() {

    /**
     * Every subscription made in onCreate is added here and disposed in onDestroy, so bus events
     * and the image query stop reaching a destroyed activity.
     */
    private val disposables = CompositeDisposable()
    private val viewModel = PickerViewModel()
    /**
     * Set in takePicture before the camera starts and read in onActivityResult. It is kept in the
     * saved state because the activity can be recreated while the camera app is in front.
     */
    private var cameraFile: File? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        cameraFile = savedInstanceState?.getString(KEY_CAMERA_FILE)?.let { File(it) }
        val recyclerView = RecyclerView(this).apply {
            layoutManager = GridLayoutManager(this@ImagePickerActivity, 3)
            // Height 0 with weight 1 lets the grid take all the height left over after the button.
            layoutParams = LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1f)
        }
        val apply = TextView(this).apply {
            gravity = Gravity.CENTER
            setText(R.string.button_apply_default)
            setBackgroundColor(ImagePicker.bottomBarColor)
            setTextColor(ImagePicker.tintColor)
            setOnClickListener { if (ImagePicker.selectedPaths.isNotEmpty()) ImagePicker.finishSelection() }
        }
        setContentView(LinearLayout(this).apply {
            orientation = LinearLayout.VERTICAL
            addView(recyclerView)
            // This is 48dp in pixels: at density 2.0 it is 96, and toInt drops any fraction.
            addView(apply, LinearLayout.LayoutParams.MATCH_PARENT, (48 * resources.displayMetrics.density).toInt())
        })

        val adapter = RecyclerAdapter(viewModel) { if (it is CameraViewModel) ItemCameraView() else ItemImageView() }
        recyclerView.adapter = adapter
        // The position indexes the full item list, where the camera cell, when shown, sits at 0
        // and moves every image one place down.
        adapter.itemClicks().subscribe { position ->
            when (val item = viewModel.currentModel().items[position]) {
                is CameraViewModel -> takePicture()
                is ItemImageViewModel -> if (ImagePicker.isSinglePick) {
                    ImagePicker.addSelected(item.currentModel().path)
                } else {
                    // The preview gets only image paths, so its index comes from indexOf on the
                    // path: with the camera shown, grid position 3 becomes preview index 2.
                    ImagePreviewActivity.imagePaths = viewModel.currentModel().items.filterIsInstance<ItemImageViewModel>().map { it.currentModel().path }
                    ImagePreviewActivity.start(this, ImagePreviewActivity.imagePaths.indexOf(item.currentModel().path))
                }
            }
        }.addTo(disposables)
        RxBus.eventsOf(CloseEvent::class.java).subscribe { finish() }.addTo(disposables)
        // The label reads ImagePicker.selectedPaths when the event arrives, not anything in the
        // event; with 3 paths chosen it is button_apply formatted with 3.
        RxBus.eventsOf(SetChecked::class.java).observeOn(AndroidSchedulers.mainThread()).subscribe {
            apply.text = if (ImagePicker.selectedPaths.isEmpty()) getString(R.string.button_apply_default)
            else String.format(getString(R.string.button_apply), ImagePicker.selectedPaths.size)
        }.addTo(disposables)
        viewModel.load(this).addTo(disposables)
    }

    private fun takePicture() {
        // Falls back to the internal filesDir when there is no external files dir; the file name
        // is the current time in milliseconds.
        val file = File(getExternalFilesDir(null) ?: filesDir, "${System.currentTimeMillis()}.jpg")
        cameraFile = file
        // getUriForFile throws IllegalArgumentException unless that authority's provider
        // configuration covers this directory.
        val uri = FileProvider.getUriForFile(this, ImagePicker.fileProviderAuthority, file)
        startActivityForResult(Intent(MediaStore.ACTION_IMAGE_CAPTURE).putExtra(MediaStore.EXTRA_OUTPUT, uri)
                .addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION), REQUEST_CAMERA)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        val file = cameraFile
        // A cancelled capture, another request code, or a missing file leaves the selection as it
        // was.
        if (requestCode == REQUEST_CAMERA && resultCode == RESULT_OK && file != null && file.exists()) {
            ImagePicker.selectedPaths.clear()
            ImagePicker.addSelected(file.absolutePath)
            // In multi-pick mode the camera photo ends the pick at once; in single-pick mode only
            // addSelected runs.
            if (!ImagePicker.isSinglePick) ImagePicker.finishSelection()
        }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        cameraFile?.let { outState.putString(KEY_CAMERA_FILE, it.absolutePath) }
    }

    override fun onDestroy() {
        super.onDestroy()
        disposables.dispose()
    }

    class PickerViewModel : RecyclerViewModel() {

        override val initModel = RecyclerModel()

        /** Reads the device's images off the main thread and shows them. */
        fun load(activity: AppCompatActivity) = Observable.fromCallable { queryImages(activity) }
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe { paths ->
                    val items: List<RecyclerItemViewModel<out IModel>> =
                            (if (ImagePicker.isShowCamera) listOf(CameraViewModel()) else emptyList()) + paths.map { ItemImageViewModel(it) }
                    // The camera cell comes first, then the images in query order, newest first;
                    // SetData replaces the whole list.
                    action.onNext(SetData(items))
                }

        private fun queryImages(activity: AppCompatActivity): List<String> {
            // Only the DATA column is requested, sorted by DATE_ADDED descending; a null cursor
            // gives an empty list.
            val cursor = activity.contentResolver.query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                    arrayOf(MediaStore.Images.Media.DATA), null, null, MediaStore.Images.Media.DATE_ADDED + " DESC")
                    ?: return emptyList()
            return cursor.use { c -> generateSequence { if (c.moveToNext()) c.getString(0) else null }.toList() }
        }
    }

    private companion object {
        const val REQUEST_CAMERA = 1
        const val KEY_CAMERA_FILE = "camera_file"
    }
}
