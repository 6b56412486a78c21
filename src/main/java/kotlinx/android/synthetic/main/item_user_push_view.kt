// What the kotlin-android-extensions plugin would generate for the ids of res/layout/item_user_push.xml that the code uses on its views.
package kotlinx.android.synthetic.main.item_user_push.view

import com.sudy.les.R

/**
 * These getters call findViewById on the receiver view, so they find only that view or one of its
 * descendants. Each read repeats the search.
 */
val android.view.View.filterContent: android.widget.TextView get() = findViewById(R.id.filterContent)
/**
 * The ids ending in 1 and in 2 form two parallel groups with the same names and widget types,
 * listed after linearLayout and linearLayout2 respectively.
 */
val android.view.View.linearLayout: android.widget.LinearLayout get() = findViewById(R.id.linearLayout)
/**
 * avatar1 and avatar2 are cast to com.ixbeno.widgets.SquareImageView on every read. The layout
 * must use that class or a subclass under these ids, not a plain ImageView.
 */
val android.view.View.avatar1: com.ixbeno.widgets.SquareImageView get() = findViewById(R.id.avatar1)
val android.view.View.username1: android.widget.TextView get() = findViewById(R.id.username1)
val android.view.View.verify1: android.widget.ImageView get() = findViewById(R.id.verify1)
val android.view.View.vip1: android.widget.ImageView get() = findViewById(R.id.vip1)
val android.view.View.contact1: android.widget.ImageView get() = findViewById(R.id.contact1)
val android.view.View.baseInfo1: android.widget.TextView get() = findViewById(R.id.baseInfo1)
val android.view.View.nearby1: android.widget.TextView get() = findViewById(R.id.nearby1)
val android.view.View.picture1: android.widget.TextView get() = findViewById(R.id.picture1)
val android.view.View.video1: android.widget.TextView get() = findViewById(R.id.video1)
/**
 * voice1 and voice2 are ImageView, while picture, video, nearby and baseInfo are TextView. If the
 * widget class changes in the layout, the declared type here must change with it, or reads throw
 * ClassCastException.
 */
val android.view.View.voice1: android.widget.ImageView get() = findViewById(R.id.voice1)
val android.view.View.linearLayout2: android.widget.LinearLayout get() = findViewById(R.id.linearLayout2)
val android.view.View.avatar2: com.ixbeno.widgets.SquareImageView get() = findViewById(R.id.avatar2)
val android.view.View.username2: android.widget.TextView get() = findViewById(R.id.username2)
val android.view.View.verify2: android.widget.ImageView get() = findViewById(R.id.verify2)
val android.view.View.vip2: android.widget.ImageView get() = findViewById(R.id.vip2)
val android.view.View.contact2: android.widget.ImageView get() = findViewById(R.id.contact2)
val android.view.View.baseInfo2: android.widget.TextView get() = findViewById(R.id.baseInfo2)
val android.view.View.nearby2: android.widget.TextView get() = findViewById(R.id.nearby2)
val android.view.View.picture2: android.widget.TextView get() = findViewById(R.id.picture2)
val android.view.View.video2: android.widget.TextView get() = findViewById(R.id.video2)
val android.view.View.voice2: android.widget.ImageView get() = findViewById(R.id.voice2)
