// What the kotlin-android-extensions plugin would generate for the ids of res/layout/ac_change_name.xml that the code uses.
package kotlinx.android.synthetic.main.ac_change_name

import com.sudy.les.R

val android.app.Activity.editText: android.widget.EditText get() = findViewById(R.id.editText)
