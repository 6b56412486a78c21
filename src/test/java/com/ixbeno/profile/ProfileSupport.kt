package com.ixbeno.profile

import android.app.Activity
import android.content.Intent
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import android.util.Base64
import androidx.fragment.app.Fragment
import com.ixbeno.content.request.GetSudyDetail
import com.ixbeno.content.request.UploadAlbum
import com.ixbeno.content.response.ImageUrl
import com.ixbeno.content.response.UserDetail
import com.ixbeno.network.base.BaseRequest
import com.ixbeno.network.createRequestCipher
import com.ixbeno.network.gson
import com.ixbeno.ui.MainActivity
import com.ixbeno.ui.common.UserProfileActivity
import com.ixbeno.waitFor
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import java.io.File

/** Texts of every TextView under [root]. */
internal fun texts(root: View): List<String> {
    val out = ArrayList<String>()
    fun walk(v: View) {
        if (v is TextView && v.isShown) out.add(v.text.toString())
        if (v is ViewGroup) for (i in 0 until v.childCount) walk(v.getChildAt(i))
    }
    walk(root)
    return out
}

internal fun Activity.showsText(text: String) = texts(window.decorView).any { it.contains(text) }

/** Starts MainActivity signed in and switches to the tab [tab]; returns the activity. */
internal fun startOnTab(tab: Int): MainActivity {
    val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
    main.findViewById<View>(tab).performClick()
    waitFor("tab") { main.supportFragmentManager.fragments.any { it.isAdded && !it.isHidden && it.view != null && it.view!!.isShown } }
    return main
}

/** Someone's profile, opened from a started MainActivity as the app's lists open it. */
internal fun openProfileOf(userId: String): UserProfileActivity {
    val main = startOnTab(com.sudy.les.R.id.ac_main_tab_message_view)
    UserProfileActivity.start(main, userId)
    return next(main, UserProfileActivity::class.java)
}

/** The user's profile as the backend replacement keeps it (sudy_detail). */
internal fun sudyDetail(userId: String): UserDetail {
    var detail: UserDetail? = null
    BaseRequest(GetSudyDetail(userId)).request().subscribe { detail = it }
    waitFor("detail") { detail != null }
    return detail!!
}

/** A model as an upload sends it in its "data" part (encrypted JSON, as the app's upload screens build it). */
internal fun encrypted(model: Any): String = Base64.encodeToString(createRequestCipher().encrypt(gson.toJson(model)), Base64.DEFAULT)

/** [photo] put in the signed-in user's album ("0") or secret album ("1"), as Edit profile uploads it. */
internal fun uploadAlbumPhoto(type: String, photo: File) {
    val album = UploadAlbum(type)
    album.uploadFiles<List<ImageUrl>>(listOf(photo), encrypted(album), "img[]")
}

internal fun shownFragment(main: MainActivity): Fragment =
    main.supportFragmentManager.fragments.single { it.isAdded && !it.isHidden }

/** Waits for [from] to start an activity of [cls] and builds it, resumed. */
internal fun <T : Activity> next(from: Activity, cls: Class<T>, what: String = cls.simpleName): T {
    var intent: Intent? = null
    waitFor("start of $what") {
        val i = shadowOf(from).peekNextStartedActivity()
        if (i != null && i.component?.className == cls.name) { intent = shadowOf(from).nextStartedActivity; true } else {
            if (i != null) shadowOf(from).nextStartedActivity
            false
        }
    }
    // A device takes a moment to bring the next screen up; the app's cache writes (on their own thread) land meanwhile.
    val until = System.currentTimeMillis() + 300
    waitFor { System.currentTimeMillis() > until }
    return Robolectric.buildActivity(cls, intent).setup().get().also { focus(it) }
}

/** The shown screen has the window focus, as on a phone (Robolectric gives none; some dialogs wait for it). */
internal fun focus(activity: Activity) {
    (org.robolectric.shadow.api.Shadow.extract<Any>(activity.window.decorView.parent) as org.robolectric.shadows.ShadowViewRootImpl).callWindowFocusChanged(true)
    waitFor { true }
}

/** The error messages the app posts (shown as a bar on top of the screen) while [block] runs. */
internal fun errorsDuring(block: () -> Unit): List<String> {
    val messages = mutableListOf<String>()
    val d = com.torririx.base.util.extensions.EventBus.observe(com.torririx.base.util.ErrorMessage::class.java).subscribe { messages += it.message }
    try { block() } finally { d.dispose() }
    return messages
}

/** Clicks the row showing [text] in the list of the latest dialog (a MaterialDialog list). */
internal fun pickInDialog(text: String) {
    val dialog = org.robolectric.shadows.ShadowDialog.getLatestDialog()!!
    val root = dialog.window!!.decorView
    fun find(v: View): View? {
        if (v is TextView && v.text.toString() == text) return v
        if (v is ViewGroup) for (i in 0 until v.childCount) find(v.getChildAt(i))?.let { return it }
        return null
    }
    waitFor("'$text' in the dialog") { find(root) != null }
    var row: View = find(root)!!
    while (!row.hasOnClickListeners() && row.parent is View) row = row.parent as View
    row.performClick()
    waitFor { true }
}

/** Clicks the dialog button showing [text] in the latest dialog. */
internal fun clickInDialog(text: String) = pickInDialog(text)

/** Clicks the clickable view holding the text [text] under [root]. */
internal fun clickText(root: View, text: String) {
    fun find(v: View): View? {
        if (v is TextView && v.text.toString() == text && v.isShown) return v
        if (v is ViewGroup) for (i in 0 until v.childCount) find(v.getChildAt(i))?.let { return it }
        return null
    }
    waitFor("'$text' shown") { find(root) != null }
    var row: View = find(root)!!
    while (!row.hasOnClickListeners() && row.parent is View) row = row.parent as View
    row.performClick()
}

/** A finger lifted on [view] (screens that act on touch, not on click). */
internal fun tapUp(view: View) {
    val t = android.os.SystemClock.uptimeMillis()
    view.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t, android.view.MotionEvent.ACTION_DOWN, 1f, 1f, 0))
    view.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t + 50, android.view.MotionEvent.ACTION_UP, 1f, 1f, 0))
}

/** Lets [ms] of the app's own delays pass on the main looper (its clock stands still otherwise). */
internal fun later(ms: Long) {
    shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(ms))
    waitFor { true }
}

/** Taps with [tap]; the first time in a run the app asks for consent to its messaging service: agree, and tap again. */
internal fun tapWithConsent(tap: () -> Unit) {
    tap()
    waitFor { true }
    val dialog = org.robolectric.shadows.ShadowDialog.getLatestDialog()
    val agree = org.robolectric.RuntimeEnvironment.getApplication().getString(com.sudy.les.R.string.i_agree)
    if (dialog != null && dialog.isShowing && texts(dialog.window!!.decorView).contains(agree)) {
        clickInDialog(agree)
        tap()
    }
}
