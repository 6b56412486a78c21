// What the kotlin-android-extensions plugin would generate for the ids of res/layout/fragment_likeme.xml that the code uses.
package kotlinx.android.synthetic.main.fragment_likeme

import com.sudy.les.R

val androidx.fragment.app.Fragment.upgradeLayout: android.widget.LinearLayout get() = requireView().findViewById(R.id.upgradeLayout)
val androidx.fragment.app.Fragment.unreadNum: android.widget.TextView get() = requireView().findViewById(R.id.unreadNum)
val androidx.fragment.app.Fragment.ac_visitor_upgrade: android.widget.TextView get() = requireView().findViewById(R.id.ac_visitor_upgrade)
val androidx.fragment.app.Fragment.refreshLayout: androidx.swiperefreshlayout.widget.SwipeRefreshLayout get() = requireView().findViewById(R.id.refreshLayout)
