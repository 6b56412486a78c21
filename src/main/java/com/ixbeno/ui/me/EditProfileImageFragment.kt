/*
 * Runs a profile-media screen with up to six public album images, up to six secret album images
 * and one video. The user can add, delete, reorder or replace these through dialogs that only act
 * once runtime permissions are granted. Starting state is read from the cached user detail and
 * split by image_type into two observable lists, and each setter redraws its matching ImageViews.
 * Picked or captured images come back through photoHelper.action into uploadImage, which branches
 * on the imageOperation value set by the last tapped control. Recorded videos arrive as
 * RecordVideo events, are squared by CropMediaHelper and then sent as an encrypted multipart
 * upload. Each subscription created here is added to the fragment's disposables.
 */
package com.ixbeno.ui.me

import android.Manifest
import androidx.fragment.app.Fragment
import com.adgvcxz.addTo
import com.afollestad.materialdialogs.MaterialDialog
import com.github.kittinunf.fuel.core.FuelError
import com.github.kittinunf.result.Result
import com.torririx.base.util.ErrorMessage
import com.torririx.base.util.extensions.EventBus
import com.torririx.base.util.extensions.ResourceUtils
import com.torririx.base.util.extensions.toObservable
import com.sudy.les.R
import com.ixbeno.content.BaseContent
import com.ixbeno.content.IRequestModel
import com.ixbeno.content.Response
import com.ixbeno.network.ApiThrowable
import com.ixbeno.network.createRequestCipher
import com.ixbeno.ui.common.VideoCaptureActivity
import com.tbruyelle.rxpermissions2.RxPermissions
import io.reactivex.Observable
import io.reactivex.functions.Consumer
import io.reactivex.functions.Function
import org.jetbrains.anko.internals.AnkoInternals
import timber.log.Timber
import android.content.Intent
import android.util.Base64
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import androidx.core.view.isGone
import androidx.core.view.isVisible
import androidx.lifecycle.lifecycleScope
import com.afollestad.materialdialogs.list.listItems
import com.github.kittinunf.fuel.core.FileDataPart
import com.github.kittinunf.fuel.core.InlineDataPart
import com.github.kittinunf.fuel.httpUpload
import com.github.kittinunf.fuel.rx.rxString
import com.torririx.base.BaseFragment
import com.torririx.base.util.ShowLoadingEvent
import com.torririx.base.util.extensions.applyIoMainSchedulers
import com.torririx.base.util.extensions.handleErrors
import com.ixbeno.UserService
import com.ixbeno.ViewIds
import com.ixbeno.content.request.ChangeAvatar
import com.ixbeno.content.request.DeleteAvatar
import com.ixbeno.content.request.DeleteImage
import com.ixbeno.content.request.UpdateAvatar
import com.ixbeno.content.request.UploadAlbum
import com.ixbeno.content.request.UploadVideo
import com.ixbeno.content.response.ImageUrl
import com.ixbeno.content.response.UserDetail
import com.ixbeno.content.response.VideoModel
import com.ixbeno.dialog.UploadImageDialog
import com.ixbeno.dialog.UploadVideoDialog
import com.ixbeno.network.addHeaders
import com.ixbeno.network.gson
import com.ixbeno.network.request.UserDetailRequest
import com.ixbeno.network.serverUrl
import com.ixbeno.ui.base.ActivityPresenter
import com.ixbeno.ui.base.BaseViewModel
import com.ixbeno.ui.common.VideoPlayActivity
import com.ixbeno.utils.CropMediaHelper
import com.ixbeno.utils.VideoDeletedEvent
import com.ixbeno.utils.RecordVideo
import com.ixbeno.utils.MomentPostedEvent
import com.ixbeno.utils.StorageManager
import com.ixbeno.utils.TakePhotoHelper
import com.ixbeno.utils.UserUpdatedEvent
import com.ixbeno.utils.ex.GlideBuilder
import com.ixbeno.utils.ex.compress
import com.ixbeno.utils.ex.loading
import java.io.File
import io.reactivex.disposables.Disposable
import java.util.UUID
import kotlin.properties.Delegates
import kotlinx.coroutines.launch
import com.ixbeno.network.getGson

class EditProfileImageFragment : BaseFragment<BaseViewModel, ActivityPresenter>() {

  override val layoutId: Int get() = R.layout.fm_edit_profile_image

  private val presenter = BaseViewModel()

  override val viewModel: BaseViewModel get() = presenter

  private var videoPath: String = ""
  /**
   * These are the values for imageOperation. The initial value 0 matches none of them, so an image
   * that arrives before any control is tapped takes uploadImage's last branch and is sent as
   * UploadAlbum("0").
   */
  private val normalMode = 1
  private val idleMode = 2
  private val avatarMode = 3
  private val secretAlbumMode = 4
  private var imageOperation = 0
  /**
   * This is resolved lazily through requireView(), so it must first be touched only after the view
   * exists. Slot 0 acts as the avatar slot (see initView).
   */
  val normalImageViews by lazy {
    listOf<ImageView>(
      requireView().findViewById(ViewIds.normalImage1), requireView().findViewById(ViewIds.normalImage2),
      requireView().findViewById(ViewIds.normalImage3), requireView().findViewById(ViewIds.normalImage4),
      requireView().findViewById(ViewIds.normalImage5), requireView().findViewById(ViewIds.normalImage6),
    )
  }
  val secretImageViews by lazy {
    listOf<ImageView>(
      requireView().findViewById(ViewIds.secretImage1), requireView().findViewById(ViewIds.secretImage2),
      requireView().findViewById(ViewIds.secretImage3), requireView().findViewById(ViewIds.secretImage4),
      requireView().findViewById(ViewIds.secretImage5), requireView().findViewById(ViewIds.secretImage6)
    )
  }
  /**
   * Each assignment redraws the six normal slots: slot i shows new[i] if it exists and is hidden
   * otherwise. For example, a 3-item list shows slots 0–2 and hides 3–5, and items past the sixth
   * are never shown. Assigning it therefore needs a live view.
   */
  private var normalImageUrls by Delegates.observable(emptyList<ImageUrl>()) { _, _, new ->
    normalImageViews.forEachIndexed { index, imageView ->
      if (index < new.size) {
        imageView.isVisible = true
        GlideBuilder(imageView, new[index].image_url)
          .loadingId().errorId()
          .display()
      } else {
        imageView.isVisible = false
      }
    }
  }
  /**
   * Works like normalImageUrls, but for the six secret slots.
   */
  private var secretImageUrls by Delegates.observable(emptyList<ImageUrl>()) { _, _, new ->
    secretImageViews.forEachIndexed { index, imageView ->
      if (index < new.size) {
        imageView.isVisible = true
        GlideBuilder(imageView, new[index].image_url)
          .loadingId().errorId()
          .display()
      } else {
        imageView.isVisible = false
      }
    }
  }
  val photoHelper by lazy { TakePhotoHelper(this) }

  override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
    super.onActivityResult(requestCode, resultCode, data)
    // Forwarding is required so that takePhoto, pickImage and recordVideo results reach the
    // helper, which then emits picked paths on photoHelper.action.
    photoHelper.onActivityResult(requestCode, resultCode, data)
  }

  /**
   * Only exposes the flag; uploadImage sets it to true after a successful avatar change.
   */
  fun isSecret() = secret

  fun setSecret(value: Boolean) {
    secret = value
  }

  /**
   * Sends the ids of the second and first normal images. On success, the local list drops its
   * first entry, so the former second image becomes slot 0, and the cached user's avatar is set to
   * that image's URL. For example, [A,B,C] becomes [B,C] with avatar B. This needs at least two
   * entries, which showAvatarDialog checks before calling.
   */
  private fun deleteAvatar() {
    DeleteAvatar(normalImageUrls[1].image_id, normalImageUrls[0].image_id)
      .request()
      .loading(100)
      .handleErrors()
      .subscribe {
        normalImageUrls = normalImageUrls.drop(1)
        UserService.instance.getUser()?.copy(
          avatar = normalImageUrls[0].image_url
        )?.let {
          UserService.instance.setUser(it)
        }
      }
      .addThis2()
  }

  private fun showAvatarDialog() {
    val dialog = MaterialDialog(requireContext())
    // Item 0 uploads a new avatar through the image dialog, where imageOperation is already
    // avatarMode. Item 1 deletes the current avatar.
    dialog.listItems(R.array.edit_profile_click_avatar) { _, index, _ ->
      when (index) {
        0 -> {
          showCameraDialog()
        }
        1 -> {
          if (normalImageUrls.size == 1)
            EventBus.post(ErrorMessage(ResourceUtils.getString(R.string.please_upload_a_photo_to_delete)))
          else
            deleteAvatar()
        }
      }
    }
    dialog.show()
  }

  private fun showCameraDialog() {
    val dialog = UploadImageDialog(requireContext())
    dialog.setOnCameraClickListener {
      // RxPermissions emits one Boolean for the whole request, and the filter drops a denial, so a
      // refused permission silently does nothing.
      RxPermissions(requireActivity())
        .request(Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE)
        .filter {
          it
        }
        .subscribe {
          photoHelper.takePhoto()
        }
        .addThis2()
    }
    dialog.setOnPhotoClickListener {
      RxPermissions(requireActivity())
        .request(Manifest.permission.WRITE_EXTERNAL_STORAGE)
        .filter {
          it
        }
        .subscribe {
          photoHelper.pickImage()
        }
        .addThis2()
    }
    dialog.show()
  }

  private fun showNotSupportedDialog() {
    val dialog = MaterialDialog(requireContext())
    dialog.title(text = "Not Supported")
    dialog.message(text = "Device Not Supported")
    dialog.positiveButton(R.string.ok)
    dialog.show()
  }

  /**
   * hasVideo only blocks picking a video from storage, while recording stays available.
   * currentSize blocks adding another photo.
   */
  private fun showCameraVideoDialog(hasVideo: Boolean, currentSize: Int) {
    val dialog = UploadVideoDialog(requireContext())
    dialog.setOnCameraClickListener {
      RxPermissions(requireActivity())
        .request(Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE)
        .filter {
          it
        }
        .subscribe {
          photoHelper.recordVideo()
        }
        .addThis2()
    }
    dialog.setOnVideoClickListener {
      RxPermissions(requireActivity())
        .request(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE)
        .filter {
          it
        }
        .subscribe {
          if (hasVideo)
            EventBus.post(ErrorMessage(ResourceUtils.getString(R.string.upload_video_limit)))
          else
            photoHelper.pickVideo()
        }
        .addThis2()
    }
    dialog.setOnPhotoClickListener {
      RxPermissions(requireActivity())
        .request(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE)
        .filter {
          it
        }
        .subscribe {
          // Refuses when the secret album already holds six images. Otherwise it opens the image
          // dialog, whose result goes to the secret album because imageOperation is still
          // secretAlbumMode.
          if (currentSize == 6)
            EventBus.post(ErrorMessage(ResourceUtils.getString(R.string.upload_maximum_6_photos)))
          else
            showCameraDialog()
        }
        .addThis2()
    }
    dialog.show()
  }

  /**
   * mLength and recordedVideo are set from the last RecordVideo event, sent as UploadVideo fields
   * and reset to 0 and false when the video is deleted.
   */
  private var mLength: Int = 0
  private var recordedVideo = false
  private var secret = false
  /**
   * Read synchronously when the fragment is constructed. With no current user, the id used is an
   * empty string, and the !! needs a cached UserDetail to be present.
   */
  val userDetail = UserDetailRequest(UserService.instance.user?.user_id ?: "").readFromCache()!! as UserDetail
  /**
   * Seeded from the cached detail, replaced after an upload and cleared on VideoDeletedEvent. A
   * non-empty video_id is what initView passes as hasVideo.
   */
  private var videoModel = userDetail.run {
    VideoModel(video_id, video_url, video_frame_image, video_length)
  }

  /**
   * Serialises the UploadVideo model to JSON, encrypts it with the request cipher and
   * Base64-encodes it into the "data" part. The squared video at videoPath and a frame image from
   * CropMediaHelper.frameImage follow as file parts. The response string is parsed into a
   * VideoModel, and on success the thumbnail, the layout and the activity's user detail are
   * updated.
   */
  private fun uploadVideo() {
    EventBus.post(ShowLoadingEvent(true))
    // For example, mLength 12 with recordedVideo true sends ("12", "1").
    val uploadVideo = UploadVideo(mLength.toString(), if (recordedVideo) "1" else "0")
    val files = listOf(
      "video" to File(videoPath),
      "frame_image" to File(CropMediaHelper.frameImage(videoPath))
    )
    val content = getGson().toJson(uploadVideo)
    val cipher = createRequestCipher()
    val request = Base64.encodeToString(cipher.encrypt(content), Base64.DEFAULT)
    Timber.d("request $content")
    serverUrl("https://upload.example/app/public/api/main")
      .httpUpload().add(InlineDataPart(request, "data"))
      .apply {
        for ((key, file) in files)
          add(FileDataPart(file, name = key))
      }
      .timeout(5000)
      .addHeaders()
      .rxString()
      .toObservable()
      .applyIoMainSchedulers()
      .map { uploadVideo.parseResponse<VideoModel>(it, "$uploadVideo") }
      .loading()
      .handleErrors()
      .subscribe {
        // Storing the result makes later thumbnail taps play the new video and marks a video as
        // present for the secret-add dialog.
        videoModel = it
        val image = requireView().findViewById<ImageView>(ViewIds.videoImage)
        GlideBuilder(image, it.video_url).display()
        requireView().findViewById<RelativeLayout>(ViewIds.videoLayout).isVisible = true
        (requireActivity() as EditProfileActivity).setUserDetail((requireActivity() as EditProfileActivity).getUserDetail().copy(
          video_url = it.video_url,
          video_frame_image = it.video_frame_image,
          video_length = it.video_length,
          video_id = it.video_id,
        ))
        // A recorded video posts MomentPostedEvent, while a picked video posts UserUpdatedEvent. In
        // that second case the !! throws if no user is cached.
        if (recordedVideo)
          EventBus.post(MomentPostedEvent)
        else
          UserService.instance.getUser()!!.let {
            EventBus.post(UserUpdatedEvent(it))
          }
      }
      .addThis2()
  }

  override fun initView(layout: View) {
    // Clears CropMediaHelper's cache before any new video is processed.
    CropMediaHelper.clearCache()
    // Image type "0" goes to the normal list and every other type to the secret list. Both
    // assignments redraw their slots immediately.
    userDetail.image_urls
      .partition {
        it.image_type == "0"
      }
      .let {
        normalImageUrls = it.first
        secretImageUrls = it.second
      }
    // An empty URL means no video, so the layout is collapsed. Otherwise the thumbnail comes from
    // the cached frame image.
    if (videoModel.video_url.isEmpty())
      requireView().findViewById<RelativeLayout>(ViewIds.videoLayout).isGone = true
    else {
      requireView().findViewById<RelativeLayout>(ViewIds.videoLayout).isVisible = true
      val image = requireView().findViewById<ImageView>(ViewIds.videoImage)
      val file = userDetail.video_frame_image
      GlideBuilder(image, file)
        .display()
    }
    requireView().findViewById<LinearLayout>(ViewIds.add).setOnClickListener {
      // The mode must be set before the dialog opens, because uploadImage reads it when the picked
      // image returns later.
      imageOperation = normalMode
      if (normalImageUrls.size >= 6)
        EventBus.post(ErrorMessage(ResourceUtils.getString(R.string.upload_maximum_6_photos)))
      else
        showCameraDialog()
    }
    requireView().findViewById<LinearLayout>(ViewIds.addSecretImage).setOnClickListener {
      // Passes whether a video exists and the current secret count, which the dialog uses to
      // refuse over-limit picks.
      imageOperation = secretAlbumMode
      showCameraVideoDialog(videoModel.video_id.isNotEmpty(), secretImageUrls.size)
    }
    requireView().findViewById<ImageView>(ViewIds.videoImage).setOnClickListener {
      VideoPlayActivity.Launcher.start(
        requireContext(),
        videoModel.video_url,
        videoModel.video_frame_image,
        null,
        true,
        videoModel.video_id
      )
    }
    // Slot 0 opens the avatar menu and switches to avatarMode. Other slots offer set-as-avatar or
    // delete without changing imageOperation.
    normalImageViews.forEachIndexed { index, imageView ->
      if (index == 0)
        imageView.setOnClickListener {
          imageOperation = avatarMode
          showAvatarDialog()
        }
      else
        imageView.setOnClickListener {
          showNormalImageDialog(index)
        }
    }
    // Secret slots only offer deletion. The index is a list position, which deleteImage resolves
    // to an id.
    secretImageViews.forEachIndexed { index, imageView ->
      imageView.setOnClickListener {
        showDeleteImageDialog(index, true)
      }
    }
  }

  /**
   * The callback reacts to three status values. 1 posts loading from a lifecycleScope coroutine, 2
   * hides loading and shows the not-supported dialog, and 4 starts uploadVideo. Any other value is
   * ignored.
   */
  private fun compressMedia(path: String, width: Int, height: Int) {
    val helper = CropMediaHelper(requireContext()) {
      // status codes reported by CropMediaHelper
      when (it) {
        1 -> {
          lifecycleScope.launch { EventBus.post(ShowLoadingEvent(true)) }
        }
        2 -> {
          EventBus.post(ShowLoadingEvent(false))
          showNotSupportedDialog()
        }
        4 -> {
          uploadVideo()
        }
      }
    }
    // videoPath must be set before makeSquare starts, because the status-4 callback's uploadVideo
    // reads it as both the source and the frame-image source.
    videoPath = StorageManager.getTempDir().toString() + "/" + UUID.randomUUID().toString() + ".mp4"
    helper.makeSquare(path, width, height, videoPath)
  }

  override fun initBinding(layout: View) {
    super.initBinding(layout)
    // Every path emitted by the photo helper is routed to uploadImage, which decides the target
    // from imageOperation.
    photoHelper.action.subscribe {
      uploadImage(it)
    }.addThis2()
    EventBus.observe<VideoDeletedEvent>().subscribe {
      // Resets all local video state and hides the layout, then re-posts the cached user.
      mLength = 0
      recordedVideo = false
      videoModel = VideoModel(video_id = "", video_url = "", video_frame_image = "", video_length = "")
      requireView().findViewById<RelativeLayout>(ViewIds.videoLayout).isGone = true
      (requireActivity() as EditProfileActivity).setUserDetail(userDetail.copy(
        video_url = "",
        video_frame_image = "",
        video_id = "",
      ))
      updateUser()
    }.addThis2()
    EventBus.observe<RecordVideo>().subscribe {
      // Keeps the clip's length and post-to-moment flag for uploadVideo, then squares the clip to
      // 200×200. updateUser runs at once, before that upload completes.
      mLength = it.length.toInt()
      recordedVideo = it.postToMoment
      compressMedia(it.path, 200, 200)
      updateUser()
    }.addThis2()
  }

  /**
   * idleMode makes this a no-op. avatarMode sends ChangeAvatar. Any other value sends UploadAlbum
   * with "1" only for secretAlbumMode. The list always holds one file here, so the compress path
   * is the one taken.
   */
  private fun uploadImage(path: String) {
    if (imageOperation == idleMode) {
    } else if (imageOperation == avatarMode) { // avatar
      val uploadImage = ChangeAvatar()
      listOf(File(path))
        .let {
          val content = getGson().toJson(uploadImage)
          val cipher = createRequestCipher()
          val request = Base64.encodeToString(cipher.encrypt(content), Base64.DEFAULT)
          Timber.d("request $content")
          (if (it.isNotEmpty()) it.compress() else it.toObservable()).map { files ->
            uploadImage.uploadFiles<List<ImageUrl>>(files, request, "img[]")
          }
        }
        .loading(100)
        .handleErrors()
        .doOnNext {
          updateUser()
        }
        .subscribe {
          secret = true
          // The server's returned list replaces only slot 0. For example, old [A,B,C] with
          // response [N] becomes [N,B,C].
          normalImageUrls = it + normalImageUrls.drop(1)
        }
        .addThis2()
    } else {
      val uploadImage = UploadAlbum(if (imageOperation == secretAlbumMode) "1" else "0")
      listOf(File(path))
        .let {
          val content = getGson().toJson(uploadImage)
          val cipher = createRequestCipher()
          val request = Base64.encodeToString(cipher.encrypt(content), Base64.DEFAULT)
          Timber.d("request $content")
          (if (it.isNotEmpty()) it.compress() else it.toObservable()).map { files ->
            uploadImage.uploadFiles<List<ImageUrl>>(files, request, "img[]")
          }
        }
        .loading(100)
        .handleErrors()
        .doOnNext {
          updateUser()
        }
        .subscribe {
          // Only the first returned image is used. It is placed by its own image_type, not by the
          // mode that sent it.
          it[0].run {
            if (this.image_type == "0") {
              normalImageUrls += this
            } else {
              secretImageUrls += this
            }
          }
        }
        .addThis2()
    }
  }

  /**
   * Fetches nothing. It re-posts the cached user as UserUpdatedEvent and stores it back, and does
   * nothing when no user is cached.
   */
  private fun updateUser() {
    UserService.instance.getUser()?.let {
      EventBus.post(UserUpdatedEvent(it))
      UserService.instance.setUser(it)
    }
  }

  fun showNormalImageDialog(position: Int) {
    val dialog = MaterialDialog(requireContext())
    dialog.title(R.string.real_picture)
    dialog.listItems(R.array.set_photo) { _, index, _ ->
      when (index) {
        0 -> {
          // The argument is the tapped slot position, not an image id.
          updateAvatar(position)
        }
        1 -> {
          deleteImage(position, from_secret = false)
        }
      }
    }
    dialog.show()
  }

  fun showDeleteImageDialog(position: Int, secret: Boolean) {
    val dialog = MaterialDialog(requireContext())
    dialog.message(R.string.delete_this_photo)
    dialog.positiveButton(R.string.delete) {
      deleteImage(position, from_secret = secret)
    }
    dialog.negativeButton(R.string.cancel)
    dialog.show()
  }

  /**
   * image_id is a list position used to look up the real id. After success, the list is filtered
   * by that id, so every entry with the same id is removed.
   */
  private fun deleteImage(image_id: Int, from_secret: Boolean) {
    val request = when (from_secret) {
      true -> DeleteImage(secretImageUrls[image_id].image_id, "1")
      false -> DeleteImage(normalImageUrls[image_id].image_id, "0")
    }
    request.request()
      .loading()
      .handleErrors()
      .doOnNext {
        updateUser()
      }
      .subscribe {
        if (from_secret)
          secretImageUrls = secretImageUrls.filter {
            it.image_id != request.image_id
          }
        else
          normalImageUrls = normalImageUrls.filter {
            it.image_id != request.image_id
          }
      }
      .addThis2()
  }

  private fun updateAvatar(image_id: Int) {
    // Sends the id found at the given position. On success, the local list is rebuilt through swap
    // on slot 0 and that position, then reassigned so the setter redraws.
    UpdateAvatar(normalImageUrls[image_id].image_id)
      .request()
      .loading()
      .handleErrors()
      .doOnNext {
        updateUser()
      }
      .subscribe {
        val list = normalImageUrls.toMutableList()
        list.swap(0, image_id)
        normalImageUrls = list.toList()
      }
      .addThis2()
  }

    /**
     * The granted value is not read, because the preceding filter only passes true. At six or more
     * images it posts the limit message; otherwise it calls selectPhoto.
     */
    class StoragePermissionConsumer(private val request: StoragePermissionRequest) : Consumer<Boolean> {
        override fun accept(granted: Boolean) {
            if (request.count >= 6){
                EventBus post ErrorMessage(ResourceUtils.getString(R.string.upload_maximum_6_sugar_photos))
            }else{
                request.fragment.photoHelper.selectPhoto()
            }
        }

    }

    /**
     * Invoking it asks for storage permission and ties the subscription to the fragment's
     * disposables so it ends with the fragment.
     */
    class StoragePermissionRequest(val fragment: EditProfileImageFragment, val count: Int, private val replace: Boolean) : () -> Unit {
        override fun invoke() {
            RxPermissions(fragment.requireActivity())
                .request(Manifest.permission.WRITE_EXTERNAL_STORAGE)
                // continue only once the permission is granted
                .filter { it }
                .subscribe(StoragePermissionConsumer(this))
                .addTo(fragment.disposables)
        }

    }

    class ContinueAction(private val consumer: ReplaceCheckConsumer) : (MaterialDialog) -> Unit {
        /**
         * Opens VideoCaptureActivity with no extras once the replace dialog is confirmed.
         */
        override fun invoke(dialog: MaterialDialog) {
            AnkoInternals.internalStartActivity(consumer.request.fragment.requireContext(), VideoCaptureActivity::class.java, emptyArray())
        }

    }

    class ReplaceCheckConsumer(val request: CameraPermissionRequest) : Consumer<Boolean> {
        override fun accept(granted: Boolean) {
            // When replace is set, the user must confirm in a dialog first, and cancelling leaves
            // everything as is. Otherwise capture opens directly.
            if (request.replace) {
                MaterialDialog(request.fragment.requireContext()).show {
                    title(R.string.replace_the_previous_one)
                    message(R.string.upload_a_new_video_would_replace_the_previous_one)
                    positiveButton(R.string.continue_, click = ContinueAction(this@ReplaceCheckConsumer))
                    negativeButton(R.string.cancel)
                }
            } else {
                AnkoInternals.internalStartActivity(request.fragment.requireContext(), VideoCaptureActivity::class.java, emptyArray())
            }
        }

    }

    class CameraPermissionRequest(val fragment: EditProfileImageFragment, private val count: Int, val replace: Boolean) : () -> Unit {
        override fun invoke() {
            // All three permissions are requested together, and the single emitted Boolean is true
            // only when every one is granted.
            RxPermissions(fragment.requireActivity())
                .request(Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                // continue only once all permissions are granted
                .filter { it }
                .subscribe(ReplaceCheckConsumer(this))
                .addTo(fragment.disposables)
        }

    }

    /**
     * request is used for logging and failure text, while model supplies the target type and
     * optional cache. On success the response is decrypted, the envelope is parsed, and a code
     * other than "200" throws ApiThrowable with the server's code and message.
     */
    class ResponseMapper<T : BaseContent, R>(private val request: IRequestModel<*>, private val model: IRequestModel<*>) : Function<Result<String, out FuelError>, Observable<out T>> {
        override fun apply(it: Result<String, out FuelError>): Observable<out T> {
            return when (it) {
                is Result.Success -> {
                    val encrypted = it.value
                    // responses arrive encrypted and are decrypted before parsing
                    val decrypted = createRequestCipher().decrypt(encrypted)
                    Timber.d(request.api_name + " response  " + decrypted)
                    val response = gson.fromJson(decrypted, Response::class.java)
                    if (response.code != "200") {
                        Timber.d(response.message)
                        throw ApiThrowable(response.code, response.message)
                    }
                    // data was parsed as an untyped envelope field, so it is turned back into a
                    // JSON tree and parsed again as model.response().
                    val content = gson.fromJson<T>(gson.toJsonTree(response.data), model.response())
                    val cache = model.cache
                    if (cache != null) {
                        // The parsed content is re-serialised and saved only when the model has a
                        // cache.
                        cache.save(gson.toJson(content))
                    }
                    content.toObservable()
                }
                is Result.Failure -> {
                    val error = it.error
                    // Every transport failure is reported as code "404" with the request's string
                    // form, whatever the underlying error was.
                    throw ApiThrowable("404", request.toString())
                }
            }
        }

    }

    /** Keeps the subscription until the fragment's disposables are cleared. */
    private fun Disposable.addThis2() = addTo(disposables)
}
