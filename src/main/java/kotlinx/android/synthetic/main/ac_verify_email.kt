// What the kotlin-android-extensions plugin would generate for the ids of res/layout/ac_verify_email.xml that the code uses.
package kotlinx.android.synthetic.main.ac_verify_email

import com.sudy.les.R

val android.app.Activity.description: android.widget.TextView get() = findViewById(R.id.description)
val android.app.Activity.captcha: android.widget.EditText get() = findViewById(R.id.captcha)
val android.app.Activity.send: android.widget.TextView get() = findViewById(R.id.send)
val android.app.Activity.submit: android.widget.TextView get() = findViewById(R.id.submit)
val android.app.Activity.supportEmail: android.widget.TextView get() = findViewById(R.id.supportEmail)
