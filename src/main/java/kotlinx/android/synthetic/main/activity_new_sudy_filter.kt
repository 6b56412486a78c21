// What the kotlin-android-extensions plugin would generate for the ids of res/layout/activity_new_sudy_filter.xml that the code uses.
package kotlinx.android.synthetic.main.activity_new_sudy_filter

import com.sudy.les.R

/**
 * Each property repeats findViewById on every read, and the declared type acts as a cast where the
 * value is used, so the view under each id must be of that class.
 */
val android.app.Activity.toolbar: androidx.appcompat.widget.Toolbar get() = findViewById(R.id.toolbar)
val android.app.Activity.locationLayout: android.widget.LinearLayout get() = findViewById(R.id.locationLayout)
val android.app.Activity.locationText: android.widget.TextView get() = findViewById(R.id.locationText)
val android.app.Activity.line: android.view.View get() = findViewById(R.id.line)
val android.app.Activity.minAge: android.widget.TextView get() = findViewById(R.id.minAge)
val android.app.Activity.maxAge: android.widget.TextView get() = findViewById(R.id.maxAge)
/**
 * rangeSlider and distanceSlider use RangeSlider and SingleRangeSlider from com.ixbeno.widgets.
 * The views under those ids must be of those classes or subclasses for these reads to succeed.
 */
val android.app.Activity.rangeSlider: com.ixbeno.widgets.RangeSlider get() = findViewById(R.id.rangeSlider)
val android.app.Activity.minDistance: android.widget.TextView get() = findViewById(R.id.minDistance)
val android.app.Activity.maxDistance: android.widget.TextView get() = findViewById(R.id.maxDistance)
val android.app.Activity.distanceSlider: com.ixbeno.widgets.SingleRangeSlider get() = findViewById(R.id.distanceSlider)
/**
 * onlineAll, online3h, online1d, online7d, online15d and online30d are six TextViews, each with
 * its own id; no shared type or list groups them here.
 */
val android.app.Activity.onlineAll: android.widget.TextView get() = findViewById(R.id.onlineAll)
val android.app.Activity.online3h: android.widget.TextView get() = findViewById(R.id.online3h)
val android.app.Activity.online1d: android.widget.TextView get() = findViewById(R.id.online1d)
val android.app.Activity.online7d: android.widget.TextView get() = findViewById(R.id.online7d)
val android.app.Activity.online15d: android.widget.TextView get() = findViewById(R.id.online15d)
val android.app.Activity.online30d: android.widget.TextView get() = findViewById(R.id.online30d)
val android.app.Activity.contactLayout: android.widget.LinearLayout get() = findViewById(R.id.contactLayout)
/**
 * contactSwitch is a SwitchMaterial from the Material Components library, so the view under that
 * id must be of that class, not a plain Switch.
 */
val android.app.Activity.contactSwitch: com.google.android.material.switchmaterial.SwitchMaterial get() = findViewById(R.id.contactSwitch)
val android.app.Activity.recyclerView: androidx.recyclerview.widget.RecyclerView get() = findViewById(R.id.recyclerView)
