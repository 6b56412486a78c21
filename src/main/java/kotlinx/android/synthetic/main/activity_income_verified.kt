// What the kotlin-android-extensions plugin would generate for the ids of res/layout/activity_income_verified.xml that the code uses.
package kotlinx.android.synthetic.main.activity_income_verified

import com.sudy.les.R

val android.app.Activity.toolbar: androidx.appcompat.widget.Toolbar get() = findViewById(R.id.toolbar)
val android.app.Activity.incomeImage: android.widget.ImageView get() = findViewById(R.id.incomeImage)
val android.app.Activity.verifyTime: android.widget.TextView get() = findViewById(R.id.verifyTime)
