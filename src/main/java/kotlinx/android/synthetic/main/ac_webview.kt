// What the kotlin-android-extensions plugin would generate for the ids of res/layout/ac_webview.xml that the code uses.
package kotlinx.android.synthetic.main.ac_webview

import com.sudy.les.R

val android.app.Activity.refresh: androidx.swiperefreshlayout.widget.SwipeRefreshLayout get() = findViewById(R.id.refresh)
val android.app.Activity.webview: android.webkit.WebView get() = findViewById(R.id.webview)
val android.app.Activity.feedback: android.widget.TextView get() = findViewById(R.id.feedback)
