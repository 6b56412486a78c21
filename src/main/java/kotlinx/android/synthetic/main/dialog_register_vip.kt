// What the kotlin-android-extensions plugin would generate for the ids of res/layout/dialog_register_vip.xml that the code uses.
package kotlinx.android.synthetic.main.dialog_register_vip

import com.sudy.les.R

val android.app.Activity.background1: android.widget.ImageView get() = findViewById(R.id.background1)
val android.app.Activity.background2: android.widget.ImageView get() = findViewById(R.id.background2)
val android.app.Activity.close: android.widget.ImageView get() = findViewById(R.id.close)
val android.app.Activity.viewPager: androidx.viewpager.widget.ViewPager get() = findViewById(R.id.viewPager)
val android.app.Activity.indicator: com.ixbeno.widgets.PremiumCircleIndicator get() = findViewById(R.id.indicator)
val android.app.Activity.buy: android.widget.TextView get() = findViewById(R.id.buy)
