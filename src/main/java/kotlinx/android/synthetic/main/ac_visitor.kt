// What the kotlin-android-extensions plugin would generate for the ids of res/layout/ac_visitor.xml that the code uses.
package kotlinx.android.synthetic.main.ac_visitor

import com.sudy.les.R

val android.app.Activity.upgradeLayout: android.widget.LinearLayout get() = findViewById(R.id.upgradeLayout)
val android.app.Activity.unreadNum: android.widget.TextView get() = findViewById(R.id.unreadNum)
val android.app.Activity.upgrade: android.widget.TextView get() = findViewById(R.id.upgrade)
val android.app.Activity.ac_visitor_upgrade: android.widget.TextView get() = findViewById(R.id.ac_visitor_upgrade)
val android.app.Activity.refreshLayout: androidx.swiperefreshlayout.widget.SwipeRefreshLayout get() = findViewById(R.id.refreshLayout)
