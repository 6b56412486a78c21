// What the kotlin-android-extensions plugin would generate for the ids of res/layout/activity_beauty_verified.xml that the code uses.
package kotlinx.android.synthetic.main.activity_beauty_verified

import com.sudy.les.R

val android.app.Activity.verifyImage: android.widget.ImageView get() = findViewById(R.id.verifyImage)
val android.app.Activity.verifyText: android.widget.TextView get() = findViewById(R.id.verifyText)
val android.app.Activity.hide: android.widget.TextView get() = findViewById(R.id.hide)
val android.app.Activity.reVerify: android.widget.TextView get() = findViewById(R.id.reVerify)
val android.app.Activity.why: android.widget.TextView get() = findViewById(R.id.why)
