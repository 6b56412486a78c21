// What the kotlin-android-extensions plugin would generate for the ids of res/layout/activity_send_email.xml that the code uses.
package kotlinx.android.synthetic.main.activity_send_email

import com.sudy.les.R

val android.app.Activity.description: android.widget.TextView get() = findViewById(R.id.description)
val android.app.Activity.code: android.widget.TextView get() = findViewById(R.id.code)
val android.app.Activity.copyCode: android.widget.TextView get() = findViewById(R.id.copyCode)
val android.app.Activity.support: android.widget.TextView get() = findViewById(R.id.support)
val android.app.Activity.copyEmail: android.widget.TextView get() = findViewById(R.id.copyEmail)
val android.app.Activity.send: android.widget.TextView get() = findViewById(R.id.send)
