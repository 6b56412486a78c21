// What the kotlin-android-extensions plugin would generate for the ids of res/layout/activity_profile.xml that the code uses.
package kotlinx.android.synthetic.main.activity_profile

import com.sudy.les.R

/**
 * Each property calls findViewById on the activity every time it is read and caches nothing. It
 * returns whatever view holds that id in the hierarchy attached at that moment, so a read inside a
 * loop repeats the search on every pass.
 */
val android.app.Activity.recyclerView: androidx.recyclerview.widget.RecyclerView get() = findViewById(R.id.recyclerView)
val android.app.Activity.noDataLayout: android.widget.LinearLayout get() = findViewById(R.id.noDataLayout)
/**
 * noDataImage and noDataText are searched for in the whole activity content, not inside
 * noDataLayout. If the id occurs more than once, findViewById returns the first match in tree
 * order.
 */
val android.app.Activity.noDataImage: android.widget.ImageView get() = findViewById(R.id.noDataImage)
val android.app.Activity.noDataText: android.widget.TextView get() = findViewById(R.id.noDataText)
val android.app.Activity.editLayout: android.widget.LinearLayout get() = findViewById(R.id.editLayout)
val android.app.Activity.edit: android.widget.EditText get() = findViewById(R.id.edit)
val android.app.Activity.send: android.widget.TextView get() = findViewById(R.id.send)
val android.app.Activity.bottomBar: android.widget.LinearLayout get() = findViewById(R.id.bottomBar)
val android.app.Activity.message: android.widget.TextView get() = findViewById(R.id.message)
val android.app.Activity.sugar: android.widget.TextView get() = findViewById(R.id.sugar)
val android.app.Activity.topLayout: android.widget.LinearLayout get() = findViewById(R.id.topLayout)
val android.app.Activity.backBtn: android.widget.ImageView get() = findViewById(R.id.backBtn)
/**
 * userIdSpace is typed Space, so the view under this id must be a Space or a subclass; any other
 * class makes the read throw ClassCastException.
 */
val android.app.Activity.userIdSpace: android.widget.Space get() = findViewById(R.id.userIdSpace)
val android.app.Activity.userIdButton: android.widget.TextView get() = findViewById(R.id.userIdButton)
val android.app.Activity.editBtn: android.widget.ImageView get() = findViewById(R.id.editBtn)
