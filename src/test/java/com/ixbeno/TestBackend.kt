package com.ixbeno

import android.app.Activity
import android.graphics.Bitmap
import android.graphics.Canvas
import android.os.Looper
import com.sudy.les.server.BackendServer
import org.robolectric.Shadows.shadowOf
import java.io.File

/** The backend replacement, started once per test JVM on a free port, with the app's server setting pointed at it. */
object TestBackend {
    val server: BackendServer by lazy {
        BackendServer().start(0).also { System.setProperty("sudy.server", it.url()) }
    }
}

/** Runs the main looper until [condition] holds; the app's requests answer on background threads. */
fun waitFor(what: String = "condition", timeoutMs: Long = 15000, condition: () -> Boolean) {
    val end = System.currentTimeMillis() + timeoutMs
    while (true) {
        shadowOf(Looper.getMainLooper()).idle()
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
