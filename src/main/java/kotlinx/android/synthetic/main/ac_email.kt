// What the kotlin-android-extensions plugin would generate for the ids of res/layout/ac_email.xml that the code uses.
package kotlinx.android.synthetic.main.ac_email

import com.sudy.les.R

/**
 * toolbar is declared under the same name in several of these synthetic packages, all reading
 * R.id.toolbar. The caller's import decides which one a call binds to, and two such imports in one
 * file clash.
 */
val android.app.Activity.toolbar: androidx.appcompat.widget.Toolbar get() = findViewById(R.id.toolbar)
val android.app.Activity.sendEmail: android.widget.ImageView get() = findViewById(R.id.sendEmail)
/**
 * Some ids here carry the ac_email_ prefix and others don't; each getter name matches its id
 * exactly.
 */
val android.app.Activity.ac_email_verify_email: android.widget.ImageView get() = findViewById(R.id.ac_email_verify_email)
val android.app.Activity.ac_email_email: android.widget.TextView get() = findViewById(R.id.ac_email_email)
val android.app.Activity.ac_email_verify_text: android.widget.TextView get() = findViewById(R.id.ac_email_verify_text)
val android.app.Activity.ac_mail_send_verification_email: android.widget.TextView get() = findViewById(R.id.ac_mail_send_verification_email)
val android.app.Activity.sendEmailDescription: android.widget.TextView get() = findViewById(R.id.sendEmailDescription)
val android.app.Activity.ac_email_change_email: android.widget.TextView get() = findViewById(R.id.ac_email_change_email)
