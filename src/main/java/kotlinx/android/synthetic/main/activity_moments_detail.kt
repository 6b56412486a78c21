// What the kotlin-android-extensions plugin would generate for the ids of res/layout/activity_moments_detail.xml that the code uses.
package kotlinx.android.synthetic.main.activity_moments_detail

import com.sudy.les.R

/**
 * toolbar, refreshLayout, recyclerView, edit and send share their names with properties in other
 * synthetic packages such as activity_my_moments; the import picks which declaration applies.
 */
val android.app.Activity.toolbar: androidx.appcompat.widget.Toolbar get() = findViewById(R.id.toolbar)
val android.app.Activity.refreshLayout: androidx.swiperefreshlayout.widget.SwipeRefreshLayout get() = findViewById(R.id.refreshLayout)
val android.app.Activity.recyclerView: androidx.recyclerview.widget.RecyclerView get() = findViewById(R.id.recyclerView)
/**
 * prevent is typed as a plain View, so only View members are reachable through it.
 */
val android.app.Activity.prevent: android.view.View get() = findViewById(R.id.prevent)
val android.app.Activity.edit: android.widget.EditText get() = findViewById(R.id.edit)
val android.app.Activity.send: android.widget.TextView get() = findViewById(R.id.send)
