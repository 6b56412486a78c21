// What the kotlin-android-extensions plugin would generate for the ids of res/layout/item_feature_user.xml that the code uses on its views.
package kotlinx.android.synthetic.main.item_feature_user.view

import com.sudy.les.R

val android.view.View.avatar: android.widget.ImageView get() = findViewById(R.id.avatar)
val android.view.View.username: android.widget.TextView get() = findViewById(R.id.username)
