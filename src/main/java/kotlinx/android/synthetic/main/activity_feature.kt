// What the kotlin-android-extensions plugin would generate for the ids of res/layout/activity_feature.xml that the code uses.
package kotlinx.android.synthetic.main.activity_feature

import com.sudy.les.R

/**
 * Every property here is a fresh findViewById on the R.id of the same name. Nothing is cached, so
 * the values are valid only once this layout is the activity's content view.
 */
val android.app.Activity.expiryDateLayout: android.widget.LinearLayout get() = findViewById(R.id.expiryDateLayout)
/**
 * days, hours, mins and seconds are four separate TextViews, each read and set through its own id.
 */
val android.app.Activity.days: android.widget.TextView get() = findViewById(R.id.days)
val android.app.Activity.hours: android.widget.TextView get() = findViewById(R.id.hours)
val android.app.Activity.mins: android.widget.TextView get() = findViewById(R.id.mins)
val android.app.Activity.seconds: android.widget.TextView get() = findViewById(R.id.seconds)
/**
 * priceLayout runs 1 to 4, while featureBoost, featureCoins and featureOff run 0 to 3.
 * priceLayout1 is listed with the index-0 fields and priceLayout4 with the index-3 ones, so
 * indexing the four groups together needs an offset of one for the layout.
 */
val android.app.Activity.priceLayout1: android.widget.LinearLayout get() = findViewById(R.id.priceLayout1)
val android.app.Activity.featureBoost0: android.widget.TextView get() = findViewById(R.id.featureBoost0)
val android.app.Activity.featureCoins0: android.widget.TextView get() = findViewById(R.id.featureCoins0)
val android.app.Activity.featureOff0: android.widget.TextView get() = findViewById(R.id.featureOff0)
val android.app.Activity.priceLayout2: android.widget.LinearLayout get() = findViewById(R.id.priceLayout2)
val android.app.Activity.featureBoost1: android.widget.TextView get() = findViewById(R.id.featureBoost1)
val android.app.Activity.featureCoins1: android.widget.TextView get() = findViewById(R.id.featureCoins1)
val android.app.Activity.featureOff1: android.widget.TextView get() = findViewById(R.id.featureOff1)
val android.app.Activity.priceLayout3: android.widget.LinearLayout get() = findViewById(R.id.priceLayout3)
val android.app.Activity.featureBoost2: android.widget.TextView get() = findViewById(R.id.featureBoost2)
val android.app.Activity.featureCoins2: android.widget.TextView get() = findViewById(R.id.featureCoins2)
val android.app.Activity.featureOff2: android.widget.TextView get() = findViewById(R.id.featureOff2)
/**
 * This is the fourth and last group; a fifth would need its own four ids and declarations.
 */
val android.app.Activity.priceLayout4: android.widget.LinearLayout get() = findViewById(R.id.priceLayout4)
val android.app.Activity.featureBoost3: android.widget.TextView get() = findViewById(R.id.featureBoost3)
val android.app.Activity.featureCoins3: android.widget.TextView get() = findViewById(R.id.featureCoins3)
val android.app.Activity.featureOff3: android.widget.TextView get() = findViewById(R.id.featureOff3)
