// What the kotlin-android-extensions plugin would generate for the ids of res/layout/activity_income_verify_padding.xml that the code uses.
package kotlinx.android.synthetic.main.activity_income_verify_padding

import com.sudy.les.R

val android.app.Activity.toolbar: androidx.appcompat.widget.Toolbar get() = findViewById(R.id.toolbar)
