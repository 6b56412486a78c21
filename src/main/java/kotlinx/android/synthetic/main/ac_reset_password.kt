// What the kotlin-android-extensions plugin would generate for the ids of res/layout/ac_reset_password.xml that the code uses.
package kotlinx.android.synthetic.main.ac_reset_password

import com.sudy.les.R

val android.app.Activity.ac_reset_password_current_password_layout: android.widget.LinearLayout get() = findViewById(R.id.ac_reset_password_current_password_layout)
/**
 * Each read looks the field up again, so text read from currentPassword, newPassword and
 * repeatPassword comes from whatever view holds that id in the current content view.
 */
val android.app.Activity.currentPassword: android.widget.EditText get() = findViewById(R.id.currentPassword)
val android.app.Activity.newPassword: android.widget.EditText get() = findViewById(R.id.newPassword)
val android.app.Activity.repeatPassword: android.widget.EditText get() = findViewById(R.id.repeatPassword)
val android.app.Activity.forgotPassword: android.widget.TextView get() = findViewById(R.id.forgotPassword)
/**
 * submit is also declared in the ac_verify_email package with the same type; the import picks
 * which one applies.
 */
val android.app.Activity.submit: android.widget.TextView get() = findViewById(R.id.submit)
