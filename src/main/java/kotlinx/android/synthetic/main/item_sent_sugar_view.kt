// What the kotlin-android-extensions plugin would generate for the ids of res/layout/item_sent_sugar.xml that the code uses on its views.
package kotlinx.android.synthetic.main.item_sent_sugar.view

import com.sudy.les.R

val android.view.View.avatar: android.widget.ImageView get() = findViewById(R.id.avatar)
val android.view.View.name: android.widget.TextView get() = findViewById(R.id.name)
val android.view.View.verify: android.widget.ImageView get() = findViewById(R.id.verify)
val android.view.View.vip: android.widget.ImageView get() = findViewById(R.id.vip)
val android.view.View.time: android.widget.TextView get() = findViewById(R.id.time)
val android.view.View.sugar: android.widget.TextView get() = findViewById(R.id.sugar)
