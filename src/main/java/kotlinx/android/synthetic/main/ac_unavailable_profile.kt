// What the kotlin-android-extensions plugin would generate for the ids of res/layout/ac_unavailable_profile.xml that the code uses.
package kotlinx.android.synthetic.main.ac_unavailable_profile

import com.sudy.les.R

val android.app.Activity.toolbar: androidx.appcompat.widget.Toolbar get() = findViewById(R.id.toolbar)
val android.app.Activity.avatar: android.widget.ImageView get() = findViewById(R.id.avatar)
val android.app.Activity.name: android.widget.TextView get() = findViewById(R.id.name)
val android.app.Activity.edit: android.widget.TextView get() = findViewById(R.id.edit)
