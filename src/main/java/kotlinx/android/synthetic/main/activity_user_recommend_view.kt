// What the kotlin-android-extensions plugin would generate for the ids of res/layout/activity_user_recommend.xml that the code uses on its views.
package kotlinx.android.synthetic.main.activity_user_recommend.view

import com.sudy.les.R

val android.view.View.tabImage: android.widget.ImageView get() = findViewById(R.id.tabImage)
val android.view.View.leftImage: android.view.View get() = findViewById(R.id.leftImage)
val android.view.View.line: android.view.View get() = findViewById(R.id.line)
val android.view.View.triangle: android.view.View get() = findViewById(R.id.triangle)
