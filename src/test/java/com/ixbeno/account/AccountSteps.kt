package com.ixbeno.account

import android.app.Activity
import android.content.Intent
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.PopupWindow
import android.widget.TextView
import com.ixbeno.waitFor
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowApplication

/** Builds and shows the activity that [from] started last (the one asked for by class when given). */
@Suppress("UNCHECKED_CAST")
internal fun <T : Activity> next(from: Activity, cls: Class<T>? = null): T {
    val shadow = shadowOf(from)
    var intent: Intent? = shadow.nextStartedActivity
    while (intent != null && cls != null && intent.component?.className != cls.name) intent = shadow.nextStartedActivity
    checkNotNull(intent) { "${from.javaClass.simpleName} started no ${cls?.simpleName ?: "activity"}" }
    val target = Class.forName(intent.component!!.className) as Class<T>
    return Robolectric.buildActivity(target, intent).setup().get()
}

/** The activity [from] started last, by class name, without building it. */
internal fun startedBy(from: Activity): String? = shadowOf(from).nextStartedActivity?.component?.className

internal fun View.all(): Sequence<View> = sequence {
    yield(this@all)
    if (this@all is ViewGroup) for (i in 0 until childCount) yieldAll(getChildAt(i).all())
}

/** True when the activity's window shows a text view with [text] (the flashbar messages are such views). */
internal fun Activity.shows(text: String) = window.decorView.all().any { it is TextView && it.text?.toString() == text && it.isShown }

internal fun Activity.waitForMessage(text: String) = waitFor("message '$text'") { shows(text) }

internal fun <T : View> Activity.view(id: Int): T = findViewById(id)

internal fun Activity.type(id: Int, text: String) = view<EditText>(id).setText(text)

internal fun Activity.click(id: Int) {
    val v = view<View>(id)
    check(v.isEnabled && v.isShown) {
        var p: View? = v
        val chain = generateSequence(v as View?) { it.parent as? View }.joinToString(" < ") { "${it.javaClass.simpleName}(${it.visibility},${runCatching { resources.getResourceEntryName(it.id) }.getOrNull()})" }
        "${resources.getResourceEntryName(id)} can't be tapped: enabled=${v.isEnabled} $chain"
    }
    check(v.performClick() || v is android.widget.CompoundButton) { "no click listener on ${resources.getResourceEntryName(id)}" }
}

internal fun latestPopup(): PopupWindow = shadowOf(org.robolectric.RuntimeEnvironment.getApplication()).latestPopupWindow!!

/**
 * The five register pages, typed and picked as a person would: birthday from the date picker, the place from
 * ChooseAddressActivity, name and greeting typed, the avatar picked through the photo choice, the picker and the
 * crop screen. Each page's Next is tapped once its value is in.
 */
internal fun fillProfilePages(info: com.ixbeno.ui.register.RegisterInputInfoActivity, name: String) {
    val next = info.view<TextView>(com.sudy.les.R.id.next)
    info.click(com.sudy.les.R.id.birthdayLayout)
    val picker = org.robolectric.shadows.ShadowDialog.getLatestDialog() as android.app.DatePickerDialog
    picker.updateDate(1995, 4, 17)
    picker.getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick()
    waitFor("birthday") { next.isEnabled }
    info.click(com.sudy.les.R.id.next)

    waitFor { true }
    info.click(com.sudy.les.R.id.locationLayout)
    val place = next(info, com.ixbeno.ui.common.ChooseAddressActivity::class.java)
    // What the place list posts when a country and state are picked (the list itself belongs to ui/common).
    com.torririx.base.util.extensions.EventBus.post(com.ixbeno.utils.AddressSelectedEvent(com.ixbeno.utils.SudyAddress("Canada", "Ontario", "")))
    waitFor("place screen closed") { place.isFinishing }
    waitFor("place chosen") { info.view<TextView>(com.sudy.les.R.id.location).text.isNotEmpty() }
    waitFor("place page") { next.isEnabled }
    info.click(com.sudy.les.R.id.next)

    waitFor { true }
    info.type(com.sudy.les.R.id.username, name)
    waitFor("name") { next.isEnabled }
    info.click(com.sudy.les.R.id.next)
    waitFor { true }
    info.type(com.sudy.les.R.id.greetingWords, "Hello there")
    waitFor("greeting") { next.isEnabled }
    info.click(com.sudy.les.R.id.next)

    waitFor { true }
    // A device with its external storage mounted (Robolectric's starts unmounted and missing).
    org.robolectric.shadows.ShadowEnvironment.setExternalStorageState(android.os.Environment.MEDIA_MOUNTED)
    android.os.Environment.getExternalStorageDirectory().mkdirs()
    shadowOf(info.application).grantPermissions(android.Manifest.permission.CAMERA,
            android.Manifest.permission.WRITE_EXTERNAL_STORAGE, android.Manifest.permission.READ_EXTERNAL_STORAGE)
    info.click(com.sudy.les.R.id.avatar)
    waitFor("avatar choices") { runCatching { latestPopup().isShowing }.getOrDefault(false) }
    latestPopup().contentView.findViewById<View>(com.sudy.les.R.id.photo).performClick()
    check(startedBy(info) == "com.torririx.picker.ImagePickerActivity") { "the photo choice opened no picker" }
    val png = java.io.File(info.cacheDir, "face${System.nanoTime()}.png").apply {
        outputStream().use { android.graphics.Bitmap.createBitmap(40, 40, android.graphics.Bitmap.Config.ARGB_8888).compress(android.graphics.Bitmap.CompressFormat.PNG, 100, it) }
    }
    // What the picker's Apply does with the one image chosen.
    com.torririx.picker.ImagePicker.selectedPaths.add(png.absolutePath)
    com.torririx.picker.ImagePicker.finishSelection()
    val crop = shadowOf(info).nextStartedActivityForResult
    shadowOf(info).nextStartedActivity // the same start, in the list of started activities
    val cropper = Robolectric.buildActivity(com.yalantis.ucrop.UCropActivity::class.java, crop.intent).setup().get()
    if (shadowOf(cropper).resultCode == Activity.RESULT_OK) {
        shadowOf(info).receiveResult(crop.intent, Activity.RESULT_OK, shadowOf(cropper).resultIntent)
    } else {
        // The crop stand-in's content streams can't close under JDK 17 without --add-opens java.base/java.io
        // (requested); hand back what it returns: the image copied to the destination Uri.
        @Suppress("DEPRECATION") val out = crop.intent.getParcelableExtra<android.net.Uri>("com.yalantis.ucrop.OutputUri")!!
        png.copyTo(java.io.File(out.path!!), true)
        shadowOf(info).receiveResult(crop.intent, Activity.RESULT_OK, android.content.Intent().putExtra("com.yalantis.ucrop.OutputUri", out))
    }
    waitFor("avatar") { next.isEnabled }
    info.click(com.sudy.les.R.id.next)
}

/** Taps the chips with these labels on the gender and orientation screen. */
internal fun chooseChips(gender: com.ixbeno.ui.register.SelectGenderActivity, vararg labels: String) {
    val chips = gender.view<androidx.recyclerview.widget.RecyclerView>(com.sudy.les.R.id.recyclerView)
    for (label in labels) {
        waitFor("chip $label") { chips.all().any { it is TextView && it.text == label } }
        chips.all().first { it is TextView && it.text == label }.performClick()
        waitFor { true }
    }
}

/**
 * A new sign-up's welcome: the tabs that [from] started at Tap it (index 1) stay (the account is in review, not sent back
 * to the register pages), with the registration reward dialog and the premium offer on top. (The login screen, left
 * resumed under Robolectric, also starts the tabs at index 2 when the user arrives.)
 */
internal fun welcomedOnTheTabs(from: Activity): com.ixbeno.ui.MainActivity {
    var tabs: Intent? = null
    waitFor("the tabs at index 1") {
        tabs = generateSequence { shadowOf(from).nextStartedActivity }
            .firstOrNull { it.component?.className == com.ixbeno.ui.MainActivity::class.java.name && it.getIntExtra("index", 2) == 1 } ?: tabs
        tabs != null
    }
    check(com.ixbeno.UserService.user!!.is_certified == "1") { "not in review" }
    // Index 1 shows Tap it, whose search circle animates without end: created only, the looper run by waitFor.
    val main = Robolectric.buildActivity(com.ixbeno.ui.MainActivity::class.java, tabs).create().get()
    check(!main.isFinishing && main.view<View>(com.sudy.les.R.id.ac_main_tab_tapit).isSelected) { "not on the Tap it tab" }
    waitFor("reward dialog") { org.robolectric.shadows.ShadowDialog.getLatestDialog()?.findViewById<View>(com.ixbeno.ViewIds.addInfo) != null }
    check(generateSequence { shadowOf(main).nextStartedActivity }.any { it.component?.className == com.ixbeno.ui.register.RegisterVipActivity::class.java.name }) { "no premium offer" }
    return main
}
