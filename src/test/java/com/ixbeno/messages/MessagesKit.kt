package com.ixbeno.messages

import android.app.Activity
import android.content.Intent
import android.widget.EditText
import android.widget.ListView
import com.ixbeno.TestBackend
import com.ixbeno.UserService
import com.ixbeno.content.LoginModel
import com.ixbeno.content.request.UserInfoRegister
import com.ixbeno.content.response.User
import com.ixbeno.network.base.BaseRequest
import com.ixbeno.ui.message.ConversationActivity
import com.ixbeno.utils.rong.IMUtil
import com.ixbeno.waitFor
import com.sudy.les.R
import io.rong.imkit.model.UIConversation
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** An account on the backend replacement, signed up through the app's registration model (not signed in). */
internal class Member(val email: String, val id: String, val name: String)

internal fun member(type: String = "b", name: String = "Member", verified: Boolean = true, certified: Boolean = true): Member {
    val server = TestBackend.server
    val email = "m${System.nanoTime()}@example.com"
    val model = UserInfoRegister(email, "secret1", avatar = "${server.url()}/files/avatar.png", realname = name,
        sex = if (type == "b") "2" else "1", type = type, birthday = "631152000")
    var id: String? = null
    var done = false
    BaseRequest(model).request().subscribe({ id = it.user().user_id }, {}, { done = true })
    waitFor("sign-up") { done }
    if (certified) server.certify(id!!, "2")
    if (verified) server.verify(id!!, true)
    return Member(email, id!!, name)
}

/** Signs the app in as [m] (the IM session of the one before is closed, as logout does), which connects the IM. */
internal fun signIn(m: Member): User {
    IMUtil.disconnectIm()
    var user: User? = null
    BaseRequest(LoginModel(m.email, "secret1")).request().subscribe { user = it }
    waitFor("sign-in") { user != null }
    UserService.user = user
    return user!!
}

/** The user has agreed to the data terms (the authorization dialog), so the IM is set up as at a consenting start. */
internal fun consent() {
    TestBackend.server
    val app = RuntimeEnvironment.getApplication()
    app.getSharedPreferences("sudy", 0).edit().putBoolean("Agree ID", true).commit()
    // A device has an id; Robolectric's has none until one is set.
    android.provider.Settings.System.putString(app.contentResolver, android.provider.Settings.Secure.ANDROID_ID, "a13-device")
    com.ixbeno.isEnabled = true
    IMUtil::class.java.getDeclaredField("initialized").apply { isAccessible = true }.setBoolean(null, false)
    IMUtil.init(app)
    IMUtil.disconnectIm()
}

/** Opens the screen [from] started last (the IM's rong:// conversation intent) as the app would. */
internal fun openChat(from: Activity): ConversationActivity {
    val intent: Intent = shadowOf(from).nextStartedActivity
    return Robolectric.buildActivity(ConversationActivity::class.java, intent).setup().get()
}

internal fun ConversationActivity.type(text: String) {
    findViewById<EditText>(R.id.rc_edit_text).setText(text)
    findViewById<android.view.View>(R.id.rc_send_toggle).performClick()
}

internal fun ConversationActivity.messages(): List<String> {
    val list = findViewById<ListView>(R.id.rc_list)
    return (0 until list.adapter.count).map {
        list.adapter.getView(it, null, list).findViewById<android.widget.TextView>(R.id.rc_msg).text.toString()
    }
}

internal fun Activity.conversations(): List<UIConversation> {
    val list = findViewById<ListView>(R.id.rc_list) ?: return emptyList()
    return (0 until list.adapter.count).map { list.adapter.getItem(it) as UIConversation }
}

/** The class names of the screens [a] has started since the last call, oldest first. */
internal fun started(a: Activity): List<String> {
    val out = mutableListOf<String>()
    while (true) out += (shadowOf(a).nextStartedActivity ?: return out).component?.className ?: "?"
}

internal fun mainActivity(): com.ixbeno.ui.MainActivity = Robolectric.buildActivity(com.ixbeno.ui.MainActivity::class.java).setup().get()

/** Opens the chat with [m] the way every entry point does (IMUtil.startPrivateChat) from [from]. */
internal fun chatWith(from: Activity, m: Member): ConversationActivity {
    IMUtil.startPrivateChat(from, m.id, m.name)
    return openChat(from)
}

/** Runs one of the app's requests as the signed-in user and waits for its answer. */
internal fun <T : com.ixbeno.content.BaseContent> act(model: com.ixbeno.content.IRequestModel<T>) {
    var done = false
    BaseRequest(model).request().subscribe({ done = true }, { done = true })
    waitFor(model.api_name) { done }
}

/** Every text shown under [v]. */
internal fun texts(v: android.view.View?): List<String> = when (v) {
    is android.widget.TextView -> listOf(v.text.toString())
    is android.view.ViewGroup -> (0 until v.childCount).flatMap { texts(v.getChildAt(it)) }
    else -> emptyList()
}

/** Lays [a]'s window out so that lists bind their rows. */
internal fun layOut(a: Activity) {
    val d = a.window.decorView
    d.measure(android.view.View.MeasureSpec.makeMeasureSpec(1080, android.view.View.MeasureSpec.EXACTLY),
        android.view.View.MeasureSpec.makeMeasureSpec(1920, android.view.View.MeasureSpec.EXACTLY))
    d.layout(0, 0, 1080, 1920)
}
