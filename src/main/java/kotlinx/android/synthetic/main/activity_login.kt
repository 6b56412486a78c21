// What the kotlin-android-extensions plugin would generate for the ids of res/layout/activity_login.xml that the code uses.
package kotlinx.android.synthetic.main.activity_login

import com.sudy.les.R

/**
 * These can be read only after setContentView has installed activity_login, and each access does a
 * new lookup by the R.id of the same name.
 */
val android.app.Activity.daddy: android.widget.TextView get() = findViewById(R.id.daddy)
val android.app.Activity.baby: android.widget.TextView get() = findViewById(R.id.baby)
val android.app.Activity.loginIn: android.widget.TextView get() = findViewById(R.id.loginIn)
val android.app.Activity.googleSocialLayout: android.widget.LinearLayout get() = findViewById(R.id.googleSocialLayout)
/**
 * facebook is an ImageView, not a TextView like most ids here, so TextView calls such as setText
 * are not available on it.
 */
val android.app.Activity.facebook: android.widget.ImageView get() = findViewById(R.id.facebook)
val android.app.Activity.chinaSocialLayout: android.widget.LinearLayout get() = findViewById(R.id.chinaSocialLayout)
val android.app.Activity.termsOfServices: android.widget.TextView get() = findViewById(R.id.termsOfServices)
val android.app.Activity.privacyPolicy: android.widget.TextView get() = findViewById(R.id.privacyPolicy)
