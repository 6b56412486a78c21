// What the kotlin-android-extensions plugin would generate for the ids of res/layout/item_blocked_user.xml that the code uses on its views.
package kotlinx.android.synthetic.main.item_blocked_user.view

import com.sudy.les.R

val android.view.View.avatar: android.widget.ImageView get() = findViewById(R.id.avatar)
val android.view.View.userName: android.widget.TextView get() = findViewById(R.id.userName)
val android.view.View.layout: android.widget.TextView get() = findViewById(R.id.layout)
