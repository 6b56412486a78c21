// What the kotlin-android-extensions plugin would generate for the ids of res/layout/ac_map.xml that the code uses.
package kotlinx.android.synthetic.main.ac_map

import com.sudy.les.R

val android.app.Activity.toolbar: androidx.appcompat.widget.Toolbar get() = findViewById(R.id.toolbar)
val android.app.Activity.ac_map_location: android.widget.LinearLayout get() = findViewById(R.id.ac_map_location)
