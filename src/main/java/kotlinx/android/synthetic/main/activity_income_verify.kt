// What the kotlin-android-extensions plugin would generate for the ids of res/layout/activity_income_verify.xml that the code uses.
package kotlinx.android.synthetic.main.activity_income_verify

import com.sudy.les.R

/**
 * Steps come as ImageView and TextView pairs with the same number, 1 to 3, so step1 and step1Btn
 * read R.id.step1 and R.id.step1Btn.
 */
val android.app.Activity.step1: android.widget.ImageView get() = findViewById(R.id.step1)
val android.app.Activity.step1Btn: android.widget.TextView get() = findViewById(R.id.step1Btn)
val android.app.Activity.step2: android.widget.ImageView get() = findViewById(R.id.step2)
val android.app.Activity.step2Btn: android.widget.TextView get() = findViewById(R.id.step2Btn)
val android.app.Activity.step3: android.widget.ImageView get() = findViewById(R.id.step3)
val android.app.Activity.step3Btn: android.widget.TextView get() = findViewById(R.id.step3Btn)
val android.app.Activity.contactSudy: android.widget.TextView get() = findViewById(R.id.contactSudy)
val android.app.Activity.verify: android.widget.TextView get() = findViewById(R.id.verify)
/**
 * why is also declared in the activity_beauty_verified and activity_beauty_verify packages with
 * the same type; the import decides which one a caller gets.
 */
val android.app.Activity.why: android.widget.TextView get() = findViewById(R.id.why)
