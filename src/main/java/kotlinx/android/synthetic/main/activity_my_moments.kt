// What the kotlin-android-extensions plugin would generate for the ids of res/layout/activity_my_moments.xml that the code uses.
package kotlinx.android.synthetic.main.activity_my_moments

import com.sudy.les.R

val android.app.Activity.toolbarTitle: android.widget.TextView get() = findViewById(R.id.toolbarTitle)
val android.app.Activity.recyclerView: androidx.recyclerview.widget.RecyclerView get() = findViewById(R.id.recyclerView)
val android.app.Activity.cameraLayout: android.widget.LinearLayout get() = findViewById(R.id.cameraLayout)
val android.app.Activity.editLayout: android.widget.LinearLayout get() = findViewById(R.id.editLayout)
val android.app.Activity.edit: android.widget.EditText get() = findViewById(R.id.edit)
val android.app.Activity.send: android.widget.TextView get() = findViewById(R.id.send)
