/*
 * Implements the screen for composing a meetup post: a text body of 1 to 140 characters, up to
 * three images and an optional location. initView wires all the views and the submit button, and
 * initBinding subscribes to image-deletion and location-change events. The selected path list is
 * shared by the image picker, the delete handler, refreshImageViews and the submit request.
 * showLocation fills location, which is sent only while the display checkbox is checked. The
 * Launcher registers a result callback, and a successful post ends the screen with RESULT_OK.
 */
package com.ixbeno.ui.meetup

import android.Manifest
import com.adgvcxz.addTo
import android.app.Activity
import android.content.Intent
import android.location.Geocoder
import android.os.Bundle
import android.text.Editable
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.TextWatcher
import android.text.style.ForegroundColorSpan
import android.view.View
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import androidx.activity.ComponentActivity
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts.StartActivityForResult
import com.google.android.material.checkbox.MaterialCheckBox
import com.torririx.base.location.LocationModel
import com.torririx.base.util.LocationChanged
import com.torririx.base.util.extensions.colorOf
import com.torririx.base.util.extensions.dp
import com.torririx.base.util.extensions.observe
import com.torririx.base.util.extensions.stringArrayOf
import com.torririx.base.util.extensions.stringOf
import com.sudy.les.R
import com.ixbeno.ViewIds
import com.ixbeno.network.request.PostMeetupRequest
import com.ixbeno.ui.base.EmptyActivity
import com.ixbeno.ui.common.ImageViewActivity
import com.ixbeno.utils.DeleteImage
import com.ixbeno.utils.TakePhotoHelper
import com.ixbeno.utils.ex.GlideBuilder
import com.ixbeno.utils.ex.LengthLimitFilter
import com.ixbeno.utils.ex.getX5Key
import com.ixbeno.utils.ex.getX5Value
import com.ixbeno.utils.ex.goToOpenGPS
import com.ixbeno.utils.ex.hasLocationPermissions
import com.ixbeno.utils.ex.isGpsEnabled
import com.ixbeno.utils.LocationHelper
import com.tbruyelle.rxpermissions2.RxPermissions

class PostMeetupActivity : EmptyActivity() {
    override val layoutId: Int = R.layout.activity_create_meet_up

    /**
     * The slot order matters: slot i shows selected[i], and the slot right after the last image
     * acts as the add button.
     */
    private val images by lazy {
        listOf<ImageView>(
                findViewById(ViewIds.image1),
                findViewById(ViewIds.image2),
                findViewById(ViewIds.image3)
        )
    }

    /**
     * Image paths kept in slot order. pickImages only asks for maxImages - selected.size more, so
     * the list stays within the three slots.
     */
    private val selected: MutableList<String> = mutableListOf()
    private var maxImages = 3

    /**
     * Used as a zero-based index into the meetup_type array and sent one-based. For example, "0"
     * shows the first type in the title and the request sends "1".
     */
    private val type by lazy {
        intent.getStringExtra("data")
    }

    /**
     * The last geocoded place, with an empty place given an "unknown" city. It is sent only when
     * the checkbox is checked.
     */
    private var location: GeoLocation? = null

    override fun initView(bundle: Bundle?) {
        super.initView(bundle)
        findViewById<TextView>(ViewIds.toolbarTitle).also {
            it.text = getString(R.string.what_kind_of_want, stringArrayOf(R.array.meetup_type)[type.toInt()])
        }
        // Each slot passes its own index, so pickImages can tell the add slot from an existing
        // image.
        for (index in 0 until images.size) {
            images[index].setOnClickListener {
                pickImages(index)
            }
        }

        // There are two layouts. If location is available, the checkbox is shown and checked.
        // Otherwise the "access location" prompt is shown instead.
        if (isGpsEnabled() && hasLocationPermissions(this)) {
            findViewById<TextView>(ViewIds.accessLocation).visibility = View.INVISIBLE
            findViewById<ImageView>(ViewIds.locationImage).visibility = View.INVISIBLE
            findViewById<MaterialCheckBox>(ViewIds.displayLocation).visibility = View.VISIBLE
            findViewById<ImageView>(ViewIds.selectedImg).visibility = View.VISIBLE
            findViewById<MaterialCheckBox>(ViewIds.displayLocation).isChecked = true
            // Reached only when GPS is on and permission is held; LocationHelper.location may
            // still be null here before the first fix.
            LocationHelper.location?.let { showLocation(geocode(it)) }
        } else {
            findViewById<TextView>(ViewIds.accessLocation).visibility = View.VISIBLE
            findViewById<ImageView>(ViewIds.locationImage).visibility = View.VISIBLE
            findViewById<MaterialCheckBox>(ViewIds.displayLocation).visibility = View.INVISIBLE
            findViewById<ImageView>(ViewIds.selectedImg).visibility = View.INVISIBLE
        }

        // Unchecking hides the tick image with GONE, while the setup above uses INVISIBLE.
        findViewById<MaterialCheckBox>(ViewIds.displayLocation).setOnCheckedChangeListener { buttonView, isChecked ->
            findViewById<ImageView>(ViewIds.selectedImg).let {
                it.visibility = if (isChecked) View.VISIBLE else View.GONE
            }
        }

        // The filter lets the chain go on only when the permissions are granted. LocationHelper is
        // then started, and its result arrives later through the LocationChanged subscription in
        // initBinding, not here.
        findViewById<TextView>(ViewIds.accessLocation).setOnClickListener {
            if (isGpsEnabled()) {
                val disposable = RxPermissions(this).request(
                        Manifest.permission.ACCESS_COARSE_LOCATION,
                        Manifest.permission.ACCESS_FINE_LOCATION,
                        Manifest.permission.ACCESS_NETWORK_STATE).filter { it }
                        .doOnNext {
                            if (LocationHelper.init(this)) {
                                LocationHelper.activate()
                            }
                        }.subscribe()
                disposable.addTo(disposables)
            } else {
                goToOpenGPS()
            }
        }

        // Starts in the dimmed colour because the input is empty at this point.
        findViewById<TextView>(ViewIds.done).setTextColor(colorOf(R.color.c5))

        findViewById<EditText>(ViewIds.input).addTextChangedListener(object : TextWatcher {
            // Keeps the counter and the done colour in step with the same 1..140 rule that the
            // click handler checks.
            override fun afterTextChanged(s: Editable?) {
                updateTextCount(s?.length ?: 0)
                findViewById<TextView>(ViewIds.done).
                        setTextColor(colorOf(if (s.toString().length in 1..140) R.color.c4 else R.color.c5))
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {

            }
        })

        // The input filter is capped at 140 to match the counter and the submit check.
        findViewById<EditText>(ViewIds.input).filters = arrayOf(LengthLimitFilter(140, "", 140))
        refreshImageViews()

        // Blocks repeated submits until the request callback resets it
        var isCommiting = false
        findViewById<TextView>(ViewIds.done).setOnClickListener {
            // An empty or too-long body is ignored without any message to the user.
            if (findViewById<EditText>(ViewIds.input).text.toString().length !in 1..140) {
                return@setOnClickListener
            }
            if (isCommiting) {
                return@setOnClickListener
            }
            isCommiting = true
            // The type is sent as the one-based value. The trailing lambda is the callback that
            // clears isCommiting so another submit can go out.
            val disposable = PostMeetupRequest(
                    (type.toInt() + 1).toString(),
                    findViewById<EditText>(ViewIds.input).text.toString(),
                    if (findViewById<MaterialCheckBox>(ViewIds.displayLocation).isChecked) location else null,
                    selected
            ) {
                isCommiting = false
            }.request().subscribe {
                // On success, creating is disabled in MyMeetupActivity and RESULT_OK is returned,
                // which makes the Launcher call its success lambda.
                MyMeetupActivity.setCreateEnabled(false)
                setResult(Activity.RESULT_OK)
                finish()
            }
            disposable.addTo(disposables)
        }
    }

    override fun initBinding() {
        super.initBinding()
        // The bounds check drops indexes that no longer exist. After removeAt, later images move
        // down one slot, so the views are redrawn.
        val deleteDisposable = DeleteImage::class.java.observe().map { it.index }.subscribe { index ->
            if (index < selected.size) {
                selected.removeAt(index)
                refreshImageViews()
            }
        }
        deleteDisposable.addTo(disposables)

        // Each new fix is geocoded and shown, which also sets location for the next submit.
        val locationDisposable = LocationChanged::class.java.observe().doOnNext {
            showLocation(geocode(it.location))
        }.subscribe()
        locationDisposable.addTo(disposables)
    }

    /**
     * Both storage and camera must be granted, or nothing happens. Tapping the add slot (index ==
     * selected.size) picks up to the remaining count. For example, with 1 image it picks up to 2.
     * Any other slot opens the viewer at that image with delete enabled.
     */
    private fun pickImages(index: Int) {
        val disposable = RxPermissions(this)
                .request(
                        Manifest.permission.WRITE_EXTERNAL_STORAGE,
                        Manifest.permission.CAMERA).subscribe { granted ->
                    if (!granted) return@subscribe
                    if (index == selected.size) {
                        TakePhotoHelper(this).pickImages(maxImages - selected.size, true) {
                            selected.addAll(it)
                            refreshImageViews()
                        }
                    } else {
                        ImageViewActivity.start(this, selected, index, showDelete = true)
                    }
                }
        disposable.addTo(disposables)
    }

    /**
     * The display name uses the copy with the "unknown" city, but every visibility and checked
     * state below is based on whether the original geocode was empty.
     */
    private fun showLocation(location: GeoLocation) {
        var loc = location
        if (loc.isEmpty()) {
            loc = loc.copy(city = stringOf(R.string.unknown))
        }
        findViewById<MaterialCheckBox>(ViewIds.displayLocation).text = loc.displayName
        findViewById<TextView>(ViewIds.accessLocation).visibility = if (!location.isEmpty()) View.INVISIBLE else View.VISIBLE
        findViewById<ImageView>(ViewIds.locationImage).visibility = if (!location.isEmpty()) View.INVISIBLE else View.VISIBLE
        findViewById<MaterialCheckBox>(ViewIds.displayLocation).isChecked = !location.isEmpty()
        findViewById<MaterialCheckBox>(ViewIds.displayLocation).visibility = if (!location.isEmpty()) View.VISIBLE else View.INVISIBLE
        try {
            if (isGpsEnabled() && hasLocationPermissions(this)) {
                findViewById<MaterialCheckBox>(ViewIds.displayLocation).isChecked = !location.isEmpty()
            } else {
                findViewById<MaterialCheckBox>(ViewIds.displayLocation).isChecked = !location.isEmpty()
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
        // The stored value is the substituted copy, not the raw result.
        this.location = loc
    }

    /**
     * If getX5Key and getX5Value parse as doubles, they replace the model's coordinates. Only one
     * address is asked for. A country, admin area and locality are taken from it, and an empty
     * GeoLocation is returned when there is none.
     */
    private fun geocode(location: LocationModel): GeoLocation {
        return Geocoder(this).getFromLocation(
                getX5Key().toDoubleOrNull() ?: location.latitude,
                getX5Value().toDoubleOrNull() ?: location.longitude,
                1
        ).map {
            GeoLocation(it.countryName, it.adminArea, it.locality)
        }.firstOrNull() ?: GeoLocation("", "", "")
    }

    /**
     * Builds a two-colour counter: the count, capped at 140, in c1 and "/140" in c4. For example,
     * 25 characters shows "25/140".
     */
    private fun updateTextCount(len: Int) {
        findViewById<TextView>(ViewIds.textCount).text = SpannableStringBuilder().apply {
            var startIndex = length
            append(Math.min(len, 140).toString())
            setSpan(ForegroundColorSpan(colorOf(R.color.c1)), startIndex, length, Spannable.SPAN_INCLUSIVE_EXCLUSIVE)
            startIndex = length
            append("/140")
            setSpan(ForegroundColorSpan(colorOf(R.color.c4)), startIndex, length, Spannable.SPAN_INCLUSIVE_EXCLUSIVE)
        }
    }

    /**
     * zip stops at the shorter list, so at most three images are drawn. For example, with one
     * image: slot 0 shows it, slot 1 shows the add icon and slot 2 is hidden. With three images
     * there is no add slot, and the hiding loop is empty.
     */
    private fun refreshImageViews() {
        selected.zip(images).forEach {
            it.second.visibility = View.VISIBLE
            GlideBuilder(it.second, it.first).apply {
                setCornerRadius(dp(2))
            }.display()
        }

        if (selected.size < images.size) {
            images[selected.size].visibility = View.VISIBLE
            images[selected.size].setImageResource(R.mipmap.ic_post_moment_add)
        }

        for (index in (selected.size + 1) until images.size) {
            images[index].visibility = View.GONE
        }
    }

    companion object Launcher {
        /**
         * Registers on the caller's result registry under a fixed key, then launches at once.
         * success runs only for RESULT_OK and receives the result intent.
         */
        fun launch(context: ComponentActivity, type: String, success: (Intent?) -> Unit) {
            val intent = Intent(context, PostMeetupActivity::class.java)
            intent.putExtra("data", type)
            val register: ActivityResultLauncher<Intent> = context.activityResultRegistry.register("PostMeetupActivity", StartActivityForResult()) { result ->
                if (result.resultCode == Activity.RESULT_OK) {
                    success(result.data)
                }
            }
            register.launch(intent)
        }
    }
}
