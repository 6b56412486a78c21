/*
 * Lets the user compose and post a moment made of text, up to four images, an optional hashtag and
 * an optional place. The activity is started through start() with images and an optional hashtag;
 * initView reads those extras, and initBinding listens on EventBus for place selection and image
 * deletion. The imagePaths list is the shared state that updateImageViews draws into the four
 * slots, and that the picker, the delete event and the submit request all read or change. The
 * submit menu item checks the input, sends PostMomentRequest and closes the screen only once the
 * request succeeds.
 */
package com.ixbeno.ui.common

import android.Manifest
import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.CheckedTextView
import android.widget.CompoundButton
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.adgvcxz.addTo
import com.afollestad.materialdialogs.MaterialDialog
import com.afollestad.materialdialogs.customview.customView
import com.afollestad.materialdialogs.customview.getCustomView
import com.google.android.material.switchmaterial.SwitchMaterial
import com.torririx.base.util.ErrorMessage
import com.torririx.base.util.extensions.EventBus
import com.torririx.base.util.extensions.ResourceUtils
import com.sudy.les.R
import com.ixbeno.UserService
import com.ixbeno.ViewIds
import com.ixbeno.content.response.Topic
import com.ixbeno.network.base.BaseListRequest
import com.ixbeno.network.request.FunctionConsumer
import com.ixbeno.network.request.TopicListRequest
import com.ixbeno.network.request.moments.PostMomentRequest
import com.ixbeno.ui.base.EmptyActivity
import com.ixbeno.utils.DeleteImageEvent
import com.ixbeno.utils.VipUnlockedEvent
import com.ixbeno.utils.LBSSelected
import com.ixbeno.utils.MomentsHelper
import com.ixbeno.utils.MomentPostedEvent
import com.ixbeno.utils.TakePhotoHelper
import com.ixbeno.utils.ex.GlideBuilder
import com.ixbeno.utils.ex.addPrefix
import com.ixbeno.utils.ex.hasLocationPermissions
import com.ixbeno.utils.ex.isGpsEnabled
import com.ixbeno.utils.ex.loading
import com.ixbeno.utils.ex.showPremiumDialog
import com.ixbeno.utils.LocationHelper
import com.tbruyelle.rxpermissions2.RxPermissions
import org.jetbrains.anko.startActivity

class PostMomentsActivity : EmptyActivity() {
  companion object {
    /**
     * Packs the extras that initView reads back under the same keys: images as an ArrayList under
     * "data", the hashtag with a "#" prefix under "data1", and its id under "data2".
     */
    fun start(
      context: Context,
      images: List<String>,
      hashTag: String = "",
      hashTagId: String = ""
    ) {
      context.startActivity<PostMomentsActivity>(
        "data" to ArrayList(images),
        "data1" to hashTag.addPrefix("#"),
        "data2" to hashTagId
      )
    }
  }

  override val layoutId = R.layout.ac_post_moment
  private val imagePaths = mutableListOf<String>()
  init {
    UserService.instance.isVip()
  }
  private var maxImages = 4

  override fun onBackPressed() {
    // A discard prompt appears only when something would be lost: at least one image or any typed
    // text.
    if(imagePaths.isNotEmpty() || findViewById<EditText>(ViewIds.`ac_post_moment_edit`).text.toString().isNotEmpty()) {
      MaterialDialog(this).apply {
        message(R.string.sure_to_discard_moment)
        positiveButton(R.string.discard) {
          super.onBackPressed()
        }
        negativeButton { }
        show()
      }
    } else {
      super.onBackPressed()
    }
  }

  override fun onCreateOptionsMenu(menu: Menu?): Boolean {
    menuInflater.inflate(R.menu.ac_edit_info_photo, menu)
    return super.onCreateOptionsMenu(menu)
  }

  override fun onOptionsItemSelected(item: MenuItem): Boolean {
    return when (item.itemId) {
      R.id.`menu_ac_edit_info_photo_submit` -> {
        val message = findViewById<EditText>(ViewIds.`ac_post_moment_edit`).text.toString()
        // Text is always required, but images are not when a hashtag id is set; for example no
        // images with hashTagId "12" still posts. Returning false on a failed check stops here
        // without calling super.
        if(message.isEmpty()) {
          EventBus.post(ErrorMessage(ResourceUtils.getString(R.string.please_fill_in_blank)))
          return false
        } else if(imagePaths.isEmpty() && hashTagId.isEmpty()) {
          EventBus.post(ErrorMessage(ResourceUtils.getString(R.string.please_choose_a_photo)))
          return false
        } else {
          // The request is asynchronous, so the method reaches super right away while posting goes
          // on; the subscription is tied to the activity's disposables.
          PostMomentRequest(message, hashTag, imagePaths, hashTagId).request()
            .loading().subscribe {
              // Broadcasts MomentPostedEvent before closing, so subscribers hear of the new moment
              // only after the request succeeds.
              EventBus.post(MomentPostedEvent)
              finish()
            }.addTo(disposables())
        }
        super.onOptionsItemSelected(item)
      }
      else -> {
        super.onOptionsItemSelected(item)
      }
    }
  }

  override fun initBinding() {
    super.initBinding()
    EventBus.subscribe(VipUnlockedEvent::class.java).subscribe {
      maxImages = 4
    }.addTo(this.disposables())
    // The hashTag field sent with the post is set only here, to the chosen address; a topic picked
    // in the dialog reaches the request only through hashTagId.
    EventBus.subscribe(LBSSelected::class.java).subscribe {
      findViewById<TextView>(ViewIds.`ac_post_moment_location`).text = it.address
      hashTag = it.address
    }.addTo(disposables())
    EventBus.subscribe(DeleteImageEvent::class.java)
      .map(DeleteImageEvent::index)
      .subscribe {
        // Indexes at or past the end are ignored, so an event for an image that is already gone
        // changes nothing.
        if (it < imagePaths.size) {
          imagePaths.removeAt(it)
          updateImageViews()
        }
      }.addTo(disposables())
  }
  private lateinit var imageViews: List<ImageView>
  private var hashTag = ""
  private var hashTagId = ""
  override fun initView(savedInstanceState: Bundle?) {
    super.initView(savedInstanceState)
    supportActionBar?.title = ResourceUtils.getString(R.string.post_moment_)
    // A missing "data" extra leaves the list empty rather than failing.
    imagePaths += intent.getStringArrayListExtra("data") ?: listOf()
    hashTagLiveData.observe(this, Observer {
      findViewById<TextView>(ViewIds.`hashTag`).text = it
      // The placeholder text and the empty string share one color, so the label looks unset in
      // both cases.
      if( it == "" || it == ResourceUtils.getString(R.string.hashtag)) {
        findViewById<TextView>(ViewIds.`hashTag`).setTextColor(ResourceUtils.getColor(R.color.c5))
      } else {
        findViewById<TextView>(ViewIds.`hashTag`).setTextColor(ResourceUtils.getColor(R.color.c1))
      }
    })
    val hashTagString = intent.getStringExtra("data1")
    // An empty hashtag extra shows the placeholder; any other value is shown as is.
    if(hashTagString == "") {
      hashTagLiveData.value = ResourceUtils.getString(R.string.hashtag)
    } else {
      hashTagLiveData.value = hashTagString
    }
    hashTagId = intent.getStringExtra("data2") ?: ""
    findViewById<TextView>(ViewIds.`hashTag`).setOnClickListener {
      showHashTagDialog()
    }
    imageViews = listOf(
      findViewById(ViewIds.`ac_post_moment_pic_1`),
      findViewById(ViewIds.`ac_post_moment_pic_2`),
      findViewById(ViewIds.`ac_post_moment_pic_3`),
      findViewById(ViewIds.`ac_post_moment_pic_4`)
    )
    // Each slot's click is decided when clicked, not when bound, so it sees the current maxImages
    // and list size.
    imageViews.forEachIndexed { index, imageView ->
      imageView.setOnClickListener {
        if (index == maxImages) {
          showVipDialog()
        } else {
          goToImagePicker(index)
        }
      }
    }

    // Location is fetched up front only when it can be done without prompting.
    if(isGpsEnabled() && hasLocationPermissions(this)) {
      LocationHelper.LocationManager2.getLocation()
    }
    findViewById<TextView>(ViewIds.`ac_post_moment_location`).setOnClickListener {
      // Without a known last location the tap only starts a fetch, so the user has to tap again to
      // open the place chooser.
      if (LocationHelper.LocationManager2.checkLocationPermission(this)) {
        if(LocationHelper.LocationManager2.lastLocation != null) {
          startActivity<LBSChooseActivity>()
        } else {
          LocationHelper.LocationManager2.getLocation()
        }
      }
    }
    findViewById<SwitchMaterial>(ViewIds.`ac_post_moment_switch`).setOnCheckedChangeListener(NoOpCheckedListener)
     updateImageViews()
  }

  // Shows the picked images, then the "add" slot, and hides the remaining slots.
  private fun updateImageViews() {
    imagePaths.zip(imageViews).forEach {
      it.second.visibility = View.VISIBLE
      GlideBuilder(it.second, it.first).apply {
        setCornerRadius(ResourceUtils.getDimenID(56))
        setErrorRes(R.mipmap.imgdefault_sudy_corner)
        display()
      }
    }
    if (imagePaths.size < imageViews.size) {
      imageViews[imagePaths.size].visibility = View.VISIBLE
      imageViews[imagePaths.size].setImageResource(R.mipmap.ic_post_moment_add)
    }
    (imagePaths.size + 1 until imageViews.size).forEach {
      imageViews[it].visibility = View.GONE
    }
  }

  private fun showHashTagDialog() {
    val request: BaseListRequest<Topic> = TopicListRequest()
    val function: (List<Topic>) -> Unit = {
      MaterialDialog(this)
        .customView(R.layout.dialog_hashtag, null, true, true)
        .cornerRadius(12f)
        .apply {
          val view = getCustomView()
          // Vertical scrolling is turned off in the list so that the whole topic list lays out
          // inside the dialog's own scrollable custom view.
          view.findViewById<RecyclerView>(ViewIds.`hashTags`).layoutManager = object : LinearLayoutManager(this@PostMomentsActivity, RecyclerView.VERTICAL, false) {
            override fun canScrollVertically(): Boolean {
              return false
            }
          }
          // Picking a topic stores the displayed "#" title and its id together, so that the label
          // and the id sent with the post stay matched.
          view.findViewById<RecyclerView>(ViewIds.`hashTags`).adapter = HashTagAdapter(it) {
            hashTagLiveData.value = it.topic_title.addPrefix("#")
            hashTagId = it.topic_id
            dismiss()
          }
          // The no-tag option restores the placeholder and clears the id, which brings back the
          // image requirement on submit.
          view.findViewById<TextView>(ViewIds.`noTag`).setOnClickListener {
            hashTagLiveData.value = ResourceUtils.getString(R.string.hashtag)
            hashTagId = ""
            dismiss()
          }
          show()
        }
    }

    // The cached topics are reused when present. Otherwise the request's subscription is added to
    // this activity's disposables.
    if(request.cachedList().isNotEmpty()) {
      function(request.cachedList())
    } else {
      request.requestList().subscribe(FunctionConsumer(function)).addTo(disposables())
    }
  }
  /**
   * Toggling the switch does nothing, and its state is not read when posting.
   */
  private object NoOpCheckedListener : CompoundButton.OnCheckedChangeListener {
    override fun onCheckedChanged(compoundButton: CompoundButton?, isChecked: Boolean) {
    }
  }

  /**
   * Lists topics for the hashtag dialog and passes the tapped one back to onItemClick.
   */
  inner class HashTagAdapter(
    private val items: List<Topic>,
    private val onItemClick: (Topic) -> Unit
  ) :
    RecyclerView.Adapter<HashTagAdapter.HashTagViewHolder>() {
    override fun getItemCount() = items.size

    override fun onBindViewHolder(holder: HashTagViewHolder, position: Int) {
      holder.hashTagView.setText(items[position].topic_title.addPrefix("#"))
      // A row is checked when its prefixed title equals the label now shown, so the current choice
      // is ticked when the dialog opens.
      holder.hashTagView.isChecked = items[position].topic_title.addPrefix("#") == hashTagLiveData.value
      holder.itemView.setOnClickListener { onItemClick(items[position]) }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): HashTagViewHolder {
      val layoutInflater = LayoutInflater.from(parent.context)
      return HashTagViewHolder(layoutInflater.inflate(R.layout.item_dialog_hashtag, parent, false))
    }

    inner class HashTagViewHolder(view: View) : RecyclerView.ViewHolder(view) {
      val hashTagView: CheckedTextView = view.findViewById(R.id.text)
    }
  }
  /**
   * Property initializers run during construction, so this is ready before initView observes it
   * even though it is declared further down.
   */
  private val hashTagLiveData = MutableLiveData<String>()

  private fun goToImagePicker(index: Int) {
    val rxPermissions = RxPermissions(this)
    // The picker runs only when MomentsHelper.canPostMoment lets the emission through the filter.
    rxPermissions.request(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA).filter {
      MomentsHelper.canPostMoment(this)
    }.subscribe {
      // Tapping the add slot, whose index equals the image count, picks new images; tapping a
      // filled slot opens that image in ImageViewActivity instead.
      if (index == imagePaths.size) {
        // The pick limit is the room left, so with 1 image and maxImages 4 up to 3 more can be
        // chosen.
        TakePhotoHelper(this).pickImages(maxImages - imagePaths.size, true) {
          imagePaths += it
          updateImageViews()
        }
      } else {
        ImageViewActivity.launcher.start(this, imagePaths, index, true)
      }
    }.addTo(disposables())
  }

  private fun showVipDialog() {
    MaterialDialog(this).apply {
      title(R.string.upgrade)
      message(R.string.upgrade_to_sudy_premium)
      // Only the confirm button leads on to the premium dialog; the negative button just closes.
      positiveButton(R.string.upgrade) { showPremiumDialog(this@PostMomentsActivity)}
      negativeButton { }
      show()
    }
  }
}
