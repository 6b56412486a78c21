// What the kotlin-android-extensions plugin would generate for the ids of res/layout/item_premium_dialog.xml that the code uses on its views.
package kotlinx.android.synthetic.main.item_premium_dialog.view

import com.sudy.les.R

val android.view.View.image: android.widget.ImageView get() = findViewById(R.id.image)
val android.view.View.linearLayout: android.widget.LinearLayout get() = findViewById(R.id.linearLayout)
val android.view.View.title: android.widget.TextView get() = findViewById(R.id.title)
val android.view.View.description: android.widget.TextView get() = findViewById(R.id.description)
val android.view.View.all: android.widget.TextView get() = findViewById(R.id.all)
