// What the kotlin-android-extensions plugin would generate for the ids of res/layout/activity_beauty_verify.xml that the code uses.
package kotlinx.android.synthetic.main.activity_beauty_verify

import com.sudy.les.R

val android.app.Activity.upload: android.widget.TextView get() = findViewById(R.id.upload)
val android.app.Activity.why: android.widget.TextView get() = findViewById(R.id.why)
