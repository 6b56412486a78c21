package com.ixbeno

import android.app.Activity
import android.graphics.Bitmap
import android.graphics.Canvas
import android.os.Environment
import android.os.Looper
import android.provider.Settings
import com.ixbeno.content.LoginModel
import com.ixbeno.content.request.UserInfoRegister
import com.ixbeno.content.response.User
import com.ixbeno.network.base.BaseRequest
import com.ixbeno.utils.StorageManager
import com.sudy.les.server.BackendServer
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowEnvironment
import java.io.File

/**
 * The backend replacement, started once per Robolectric sandbox on a free port. Each sandbox has its own, so the
 * app's server setting (JVM-wide) is pointed at this sandbox's server on every access; the app reaches it as it
 * starts ([TestSudyApplication]), every test in its setup or through [signUp]. Shared storage is mounted, as on a phone, with the app's folders made, and the
 * device has an ANDROID_ID (in Settings.Secure, and in Settings.System, where the app reads it).
 */
object TestBackend {
    private val started by lazy { BackendServer().start(0) }
    val server: BackendServer
        get() = started.also {
            System.setProperty("sudy.server", it.url())
            ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED)
            StorageManager.ensureDirectories()
            val resolver = RuntimeEnvironment.getApplication().contentResolver
            Settings.Secure.putString(resolver, Settings.Secure.ANDROID_ID, "a11-device")
            Settings.System.putString(resolver, Settings.Secure.ANDROID_ID, "a11-device")
        }
}

/**
 * Runs the main looper's tasks until [condition] holds; the app's requests answer on background threads.
 * Task by task, so that an endless animation (the Tap it search circle) can't hold the looper.
 */
fun waitFor(what: String = "condition", timeoutMs: Long = 15000, condition: () -> Boolean) {
    val end = System.currentTimeMillis() + timeoutMs
    val looper = shadowOf(Looper.getMainLooper())
    while (true) {
        for (i in 0 until 500) if (looper.isIdle) break else looper.runOneTask()
        if (condition()) return
        if (System.currentTimeMillis() > end) throw AssertionError("timed out waiting for $what")
        Thread.sleep(20)
    }
}

/** Draws the activity's window into target/screenshots/NAME.png. */
fun Activity.saveScreenshot(name: String): File {
    val decor = window.decorView
    val bitmap = Bitmap.createBitmap(decor.width.coerceAtLeast(1), decor.height.coerceAtLeast(1), Bitmap.Config.ARGB_8888)
    decor.draw(Canvas(bitmap))
    val out = File("target/screenshots/$name.png").apply { parentFile.mkdirs() }
    out.outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
    return out
}

/**
 * Signs a new user up on the backend through the app's own registration model with a complete basic profile (in review,
 * "1"; About me: [signature]), has the backend approve the account ("2") when [certified], and signs the app in as that
 * user by e-mail and password, as LoginRequest does.
 */
fun signUp(type: String = "b", certified: Boolean = true, password: String = "secret1", signature: String = ""): User {
    val server = TestBackend.server
    val email = "user${System.nanoTime()}@example.com"
    val sex = if (type == "b") "2" else "1"
    val model = UserInfoRegister(email, password, avatar = "${server.url()}/files/avatar.png", realname = "User $type", sex = sex, type = type,
            birthday = "631152000", country = "Canada", signature = signature)
    var done = false
    BaseRequest(model).request().subscribe({ if (certified) server.certify(it.user().user_id, "2") }, {}, { done = true })
    waitFor("sign-up") { done }
    var user: User? = null
    BaseRequest(LoginModel(email, password)).request().subscribe { user = it }
    waitFor("sign-in") { user != null }
    UserService.user = user
    UserService.saveLoginPassword(password)
    return user!!
}
