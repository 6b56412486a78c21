/*
 * Lets a screen get images and videos from the camera, an in-app picker, the gallery or a recorder
 * screen, and can crop images square with UCrop. Each launcher starts from whichever Activity or
 * Fragment the helper was built with. The host must forward its onActivityResult here, where
 * request codes 2, 3 and UCrop.REQUEST_CROP are dispatched. Single image paths end up on
 * resultSubject, multi-pick paths go to a callback, and picked videos are posted to EventBus as
 * RecordVideo. takePhoto must run before its result arrives because it sets the shared imageFile.
 */
package com.ixbeno.utils

import android.app.Activity
import com.adgvcxz.addTo
import android.content.ContentUris
import android.content.ContentValues
import android.content.Intent
import android.graphics.Bitmap
import android.media.MediaMetadataRetriever
import android.net.Uri
import android.provider.MediaStore

import androidx.core.content.FileProvider
import androidx.fragment.app.Fragment

import com.afollestad.materialdialogs.MaterialDialog
import com.afollestad.materialdialogs.list.listItems
import com.torririx.base.util.BitmapUtils
import com.torririx.base.util.extensions.EventBus
import com.torririx.base.util.extensions.ResourceUtils
import com.ixbeno.ui.common.VideoCaptureActivity
import com.torririx.picker.CloseEvent
import com.torririx.picker.ImagePicker
import com.torririx.picker.RxBus
import com.sudy.les.R
import com.yalantis.ucrop.UCrop

import io.reactivex.functions.Consumer
import io.reactivex.subjects.PublishSubject
import io.reactivex.subjects.Subject


import java.io.File
import java.util.UUID
import java.io.IOException
import timber.log.Timber

class TakePhotoHelper {

    companion object {
    }

    /**
     * Only one of these is set, by whichever constructor ran, and methods call both the fragment?.
     * and activity?. forms so that only the set one acts.
     */
    private var activity: Activity? = null
    private var fragment: Fragment? = null
    /**
     * Set by takePhoto and read when request 2 returns; onActivityResult checks isInitialized
     * before touching it.
     */
    private lateinit var imageFile: File
    /**
     * When true and cropping is off, a camera photo is also inserted into MediaStore with a micro
     * thumbnail.
     */
    private var saveToGallery: Boolean = false
    /**
     * Serialized so that onNext calls from bus subscriptions and activity results on different
     * threads are not interleaved.
     */
    val resultSubject: Subject<String> = PublishSubject.create<String>().toSerialized()
    /**
     * When true, camera photos and pickImage results go through UCrop before a path is emitted;
     * pickSingleImage does not read it.
     */
    var isCropEnabled: Boolean = true

    constructor(activity: Activity) {
        this.activity = activity
    }

    constructor(fragment: Fragment) {
        this.fragment = fragment
    }

    /**
     * Prefers the constructor's Activity, otherwise the fragment's host, which is null while the
     * fragment is detached.
     */
    private fun getActivity() = activity ?: fragment?.activity

    /**
     * Names the file after the current time in milliseconds with a .png suffix in the temp
     * directory; the file itself is not created here.
     */
    private fun createImageFile(): File {
        return File(StorageManager.getTempDir(), System.currentTimeMillis().toString() + ".png")
    }

    // The other names callers use.
    val action get() = resultSubject

    fun openCamera() = takePhoto()

    fun selectPhoto() = pickImage()

    fun choosePhotos(maxCount: Int, showCamera: Boolean, callback: ((List<String>) -> Unit)?) = pickImages(maxCount, showCamera, callback)

    fun pickSingleImage() {
        ImagePicker.setSinglePick(true)
        ImagePicker.setShowCamera(false)

        ImagePicker.fileProviderAuthority = "com.sudy.les.FileProvider"

        fragment?.let {
            ImagePicker.startPicker(it, true)
        }
        activity?.let {
            ImagePicker.startPicker(it, true)
        }
        // Every call adds one more subscription, which lives until ImagePicker.disposables is
        // cleared, and only the first path of each CloseEvent is emitted, uncropped.
        var dis = RxBus.eventsOf(CloseEvent::class.java).subscribe(Consumer {
            it.paths.firstOrNull()?.let { path -> resultSubject.onNext(path) }
        })

        dis.addTo(ImagePicker.disposables)

    }

    /**
     * Index 0 of the take_photo array takes a photo and any other index opens the picker; without
     * an attached Activity nothing is shown.
     */
    fun showTakePhotoDialog() {
        val ctx = getActivity() ?: return
        MaterialDialog(ctx)
                .listItems(items = ResourceUtils.getStringArray(R.array.take_photo).toList(), selection = { _, index, _ ->
                    if (index == 0) {
                        takePhoto()
                    } else {
                        pickImage()
                    }

                })
                .show()
    }

    fun takePhoto() {
        val ctx = getActivity() ?: return
        val takePictureIntent = Intent(MediaStore.ACTION_IMAGE_CAPTURE)
        // A fresh file per call means the result handler always reads the file of the most recent
        // takePhoto.
        imageFile = createImageFile()

        if (!imageFile.exists()) {
            // Directories are ensured first because createNewFile throws IOException when the
            // parent directory is missing.
            StorageManager.ensureDirectories()
            imageFile.createNewFile()
        }
        // The authority has to match a FileProvider declared for the app, or getUriForFile throws.
        val photoURI = FileProvider.getUriForFile(ctx, "com.sudy.les.FileProvider", imageFile)

        takePictureIntent.putExtra("orientation", 0)
        takePictureIntent.putExtra(MediaStore.EXTRA_OUTPUT, photoURI)
        // Request code 2 is what onActivityResult matches for camera results, and the result goes
        // to whichever host started it.
        fragment?.startActivityForResult(takePictureIntent, 2)
        activity?.startActivityForResult(takePictureIntent, 2)
    }

    fun pickImage() {
        ImagePicker.setSinglePick(true)
        ImagePicker.setShowCamera(false)

        ImagePicker.fileProviderAuthority = "com.sudy.les.FileProvider"

        fragment?.let {
            ImagePicker.startPicker(it)
        }
        activity?.let {
            ImagePicker.startPicker(it)
        }
        // Picked paths are turned into file URIs but only the first is used; with cropping the
        // path comes back later as a UCrop.REQUEST_CROP result instead of being emitted here.
        var dis = RxBus.eventsOf(CloseEvent::class.java).subscribe(Consumer {
            val uris = arrayListOf<Uri>()
            for (path in it.paths) {
                uris.add(Uri.fromFile(File(path)))
            }
            val uri = uris.firstOrNull()
            uri?.let { up ->
                if (isCropEnabled) {
                    startCrop(up)
                } else {
                    resultSubject.onNext(it.paths.first())
                }
            }
        })

        dis.addTo(ImagePicker.disposables)


    }

    /**
     * Multi-pick results go to the callback handed to ImagePicker, not to resultSubject, and
     * nothing is subscribed here.
     */
    fun pickImages(maxCount: Int, showCamera: Boolean, callback: ((List<String>) -> Unit)?) {
        ImagePicker.setSinglePick(false)
        ImagePicker.setShowCamera(showCamera)
        ImagePicker.setMaxCount(maxCount)
        ImagePicker.setResultCallback(callback)

        ImagePicker.fileProviderAuthority = "com.sudy.les.FileProvider"

        fragment?.let {
            ImagePicker.startPicker(it)
        }
        activity?.let {
            ImagePicker.startPicker(it)
        }
    }

    /** Opens the video recorder, which posts RecordVideo(path, seconds, postToMoment) when done. */
    fun recordVideo() {
        // Started with startActivity, so nothing for it arrives in onActivityResult.
        val ctx = getActivity() ?: return
        ctx.startActivity(Intent(ctx, VideoCaptureActivity::class.java))
    }

    /** Opens the gallery for one video; onActivityResult posts RecordVideo(path, seconds, false) for it. */
    fun pickVideo() {
        val intent = Intent(Intent.ACTION_GET_CONTENT).setType("video/*")
        // Request code 3 routes the returned content URI to onVideoPicked.
        fragment?.startActivityForResult(intent, 3)
        activity?.startActivityForResult(intent, 3)
    }

    /** Copies a picked video into the temp directory and posts it as RecordVideo. */
    private fun onVideoPicked(uri: Uri) {
        val ctx = getActivity() ?: return
        // A random UUID name keeps repeated picks from overwriting one another.
        val file = File(StorageManager.getTempDir(), UUID.randomUUID().toString() + ".mp4")
        // Returns without posting when the resolver gives no stream, and use closes both streams
        // even if the copy throws.
        ctx.contentResolver.openInputStream(uri)?.use { input -> file.outputStream().use { input.copyTo(it) } } ?: return
        val retriever = MediaMetadataRetriever()
        // Duration falls back to 0 when the metadata is missing or not a number, or when
        // setDataSource throws; e.g. 95500 ms is posted as 95 by integer division.
        val millis = try {
            retriever.setDataSource(file.absolutePath)
            retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION)?.toLongOrNull() ?: 0L
        } catch (e: RuntimeException) {
            0L
        } finally {
            retriever.release()
        }
        EventBus.post(RecordVideo(file.absolutePath, millis / 1000, false))
    }

    fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // Video picks are handled first and return, so the camera and crop branches below see only
        // the other request codes.
        if (requestCode == 3 && resultCode == Activity.RESULT_OK) {
            data?.data?.let { onVideoPicked(it) }
            return
        }
        Timber.d("qqqqqqqqqqqqqq")
        // UCrop reports failures through EXTRA_ERROR; the error is only printed and logged, never
        // emitted.
        val cropError = data?.getSerializableExtra(UCrop.EXTRA_ERROR) as? Throwable
        cropError?.printStackTrace()
        Timber.d("requestCode  $requestCode   $resultCode   $cropError")
        if (requestCode == 2 && resultCode == Activity.RESULT_OK) {
            val ctx = getActivity() ?: return
            // Without a prior takePhoto in this instance imageFile is unset, so the result is
            // dropped instead of throwing.
            if (!::imageFile.isInitialized) return
            if (isCropEnabled) {
                val uri = Uri.fromFile(imageFile)
                // The crop writes to a new temp file, so the emitted path comes from the crop
                // result and not from imageFile.
                startCrop(uri)
            } else {
                if (saveToGallery) {
                    val values = ContentValues()
                    values.put(MediaStore.Images.ImageColumns.TITLE, imageFile.name)
                    values.put(MediaStore.Images.ImageColumns.DISPLAY_NAME, imageFile.name)
                    values.put(MediaStore.Images.ImageColumns.DESCRIPTION, "Torririx")
                    values.put(MediaStore.Images.ImageColumns.MIME_TYPE, "image/png")
                    values.put(MediaStore.Images.ImageColumns.DATA, imageFile.absolutePath)
                    values.put(MediaStore.Images.ImageColumns.DATE_ADDED, System.currentTimeMillis())
                    values.put(MediaStore.Images.ImageColumns.DATE_TAKEN, System.currentTimeMillis())
                    // The new row id links the thumbnail inserted below to this image.
                    val id = ContentUris.parseId(ctx.contentResolver.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values))
                    //Create thumbnail
                    try {
                        val thumbValues = ContentValues(4)
                        // A file that cannot be decoded raises IOException, which is caught below,
                        // so the image row stays but gets no thumbnail.
                        val bitmap: Bitmap = BitmapUtils.decodeSampledBitmap(imageFile.absolutePath)
                                ?: throw IOException("${imageFile.name} is not an image")
                        //Compress to JPEG and add to DB
                        thumbValues.put(MediaStore.Images.Thumbnails.KIND, MediaStore.Images.Thumbnails.MICRO_KIND)
                        thumbValues.put(MediaStore.Images.Thumbnails.IMAGE_ID, id.toInt())
                        thumbValues.put(MediaStore.Images.ImageColumns.HEIGHT, bitmap.height)
                        thumbValues.put(MediaStore.Images.ImageColumns.WIDTH, bitmap.width)

                        val url: Uri? = ctx.contentResolver.insert(MediaStore.Images.Thumbnails.EXTERNAL_CONTENT_URI, thumbValues)
                        if (url != null) {
                            val fOut = ctx.contentResolver.openOutputStream(url)
                            // Writes the decoded bitmap as JPEG at quality 80 into the thumbnail
                            // row's stream.
                            bitmap.compress(Bitmap.CompressFormat.JPEG, 80, fOut)
                            fOut?.close()
                        }
                    } catch (e: IOException) {
                        e.printStackTrace()
                    }
                }
                // The photo path is emitted whether or not it was saved to the gallery.
                resultSubject.onNext(imageFile.absolutePath)
            }

        } else if (requestCode == UCrop.REQUEST_CROP && resultCode == Activity.RESULT_OK) {
            Timber.d("=====$data")
            data?.let {
                Timber.d("path ${UCrop.getOutput(it)!!.path!!}")
                // getOutput gives the crop destination that startCrop chose, a new temp .png file,
                // and its path is emitted.
                resultSubject.onNext(UCrop.getOutput(it)!!.path!!)
            }

        }
    }

    private fun startCrop(uri: Uri) {
        val options = UCrop.Options()
        options.setToolbarColor(ResourceUtils.getColor(R.color.c2))
        options.setStatusBarColor(ResourceUtils.getColor(R.color.colorPrimaryDark))
        options.setActiveWidgetColor(ResourceUtils.getColor(R.color.c1))
        options.setToolbarWidgetColor(ResourceUtils.getColor(R.color.c4))
        // Crops square, caps input bitmaps at 4096 and results at 720 by 720, and returns to the
        // host as UCrop.REQUEST_CROP.
        options.setMaxBitmapSize(4096)

        activity?.let {
            UCrop.of(uri, Uri.fromFile(createImageFile()))
                    .withAspectRatio(1f, 1f)
                    .withOptions(options)
                    .withMaxResultSize(720, 720)
                    .start(it)
        }
        fragment?.let {
            // The Fragment overload starts the crop from the fragment, so the result reaches the
            // fragment's onActivityResult rather than its activity's.
            UCrop.of(uri, Uri.fromFile(createImageFile()))
                    .withAspectRatio(1f, 1f)
                    .withOptions(options)
                    .withMaxResultSize(720, 720)
                    .start(it.requireContext(), it)
        }
    }

}
