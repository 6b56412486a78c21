// What the kotlin-android-extensions plugin would generate for the ids of res/layout/activity_premium.xml that the code uses.
package kotlinx.android.synthetic.main.activity_premium

import com.sudy.les.R

val android.app.Activity.back: android.widget.ImageView get() = findViewById(R.id.back)
val android.app.Activity.upgrade: android.widget.TextView get() = findViewById(R.id.upgrade)
