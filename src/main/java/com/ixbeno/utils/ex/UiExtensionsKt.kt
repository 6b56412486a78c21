/*
 * Activity and Context helpers for UI work. They cover a date picker wrapped as an Observable,
 * keyboard control, location permission checks, and opening the premium and location settings
 * screens. They also include a full-screen image viewer whose pictures are drawn by loadImage.
 */
package com.ixbeno.utils.ex

import android.Manifest
import android.app.Activity
import android.app.DatePickerDialog
import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.provider.Settings
import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import android.widget.ImageView
import androidx.annotation.DrawableRes
import com.sudy.les.R
import com.ixbeno.ui.vip.VipActivity
import io.reactivex.Observable
import java.util.Calendar
import org.jetbrains.anko.startActivity
import com.tbruyelle.rxpermissions2.RxPermissions
import com.stfalcon.imageviewer.StfalconImageViewer
import com.stfalcon.imageviewer.loader.ImageLoader

/**
 * Emits the chosen day as epoch milliseconds, clamped to minDate and maxDate, and completes only
 * when the dialog is dismissed. The picker opens on now's date.
 */
fun Context.showDateDialog(minDate: Calendar?, maxDate: Calendar?, now: Calendar): Observable<Long> {
    return Observable.create {
        val datePicker = DatePickerDialog(this, DatePickerDialog.OnDateSetListener { _, year, month, day ->

            val pickedDay = Calendar.getInstance()
            // Calendar.getInstance keeps the current time of day, so only the date fields change,
            // and month is zero-based as the picker delivers it.
            pickedDay.set(year, month, day)
            // Clamp the picked day into the allowed range
            when {
                // Example: with maxDate on 10 June, picking 12 June emits maxDate's millis; with
                // minDate on 8 June, picking 5 June emits minDate's millis.
                maxDate != null && pickedDay.after(maxDate) -> it.onNext(maxDate.timeInMillis)
                minDate != null && pickedDay.before(minDate) -> it.onNext(minDate.timeInMillis)

                else -> it.onNext(pickedDay.timeInMillis)
            }

        }, now.get(Calendar.YEAR), now.get(Calendar.MONTH), now.get(Calendar.DAY_OF_MONTH))

        datePicker.setOnDismissListener(DismissCompleteListener(it))

        // Also limits the picker's own selectable range, and the clamp above still guards the
        // emitted value.
        maxDate?.run { datePicker.datePicker.maxDate = timeInMillis }
        minDate?.run { datePicker.datePicker.minDate = timeInMillis }
        datePicker.show()
    }
}

inline fun Activity.hideKeyboard() {
    // Without a focused view there is no window token, so nothing is hidden.
    val view = currentFocus
    if (view != null) {
        val imm = getSystemService(Activity.INPUT_METHOD_SERVICE) as InputMethodManager
        imm.hideSoftInputFromWindow(view.windowToken, InputMethodManager.HIDE_NOT_ALWAYS)
    }
}

inline fun Activity.isGrandLocation(): Boolean {
    // True only when all three permissions are granted, and checking stops at the first one that
    // is not.
    return RxPermissions(this).isGranted(Manifest.permission.ACCESS_COARSE_LOCATION) &&
            RxPermissions(this).isGranted(Manifest.permission.ACCESS_FINE_LOCATION) &&
            RxPermissions(this).isGranted(Manifest.permission.ACCESS_NETWORK_STATE)

}

inline fun Activity.showKeyboard(view: EditText) {
    val imgr = getSystemService(Activity.INPUT_METHOD_SERVICE) as InputMethodManager
    view.requestFocus()
    view.requestFocusFromTouch()
    imgr.showSoftInput(view, 0)
}

fun Activity.showPremiumDialog(position: Int = 0, source: Int = 2, welcome: Boolean = true) {
    startActivity<VipActivity>("data" to source, "data1" to welcome)
}

fun Context.goToViewImages(images: List<String>,
                           views: List<ImageView>, position: Int,
                           @DrawableRes errorRes: Int = R.mipmap.imgdefault_sudy_corner) {

    StfalconImageViewer.Builder(this, images, object : ImageLoader<String> {

        override fun loadImage(imageView: ImageView, image: String) {
            // With three arguments, this call resolves to the file-level loadImage and not to this
            // two-argument override, so it does not recurse.
            loadImage(imageView, image, errorRes)
        }
    }).apply {
        withStartPosition(position)
        withHiddenStatusBar(false)
        show()
    }
}

inline fun Activity.goToOpenGPS() {

    // Opens location settings in a new task. If no activity handles that, it falls back to the
    // general settings screen, and a failure there is ignored.
    try {
        Intent().let { intent ->
            intent.action = Settings.ACTION_LOCATION_SOURCE_SETTINGS
            intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK

            startActivity(intent)
        }

    } catch (e: ActivityNotFoundException) {
        try {
            Intent().let { intent ->
                intent.action = Settings.ACTION_SETTINGS
                intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK

                startActivity(intent)
            }
        } catch (e: Exception) {
        }
    }
}

/**
 * Sets errorRes and Scale.FIT on a GlideBuilder for url, then calls display to load it into
 * imageView.
 */
fun loadImage(imageView: ImageView, url: String, @DrawableRes errorRes: Int) {
    GlideBuilder(imageView, url).apply {
        setErrorRes(errorRes)
        setScale(Scale.FIT)
        display()
    }
}

fun hasLocationPermissions(activity: Activity) = activity.isGrandLocation()

/**
 * Starting a purchase opens the premium screen.
 */
fun Activity.startPurchase() = showPremiumDialog()

@JvmName("showPremiumDialogFor")
fun showPremiumDialog(activity: Activity) = activity.showPremiumDialog()
