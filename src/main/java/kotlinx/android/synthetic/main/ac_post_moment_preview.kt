// What the kotlin-android-extensions plugin would generate for the ids of res/layout/ac_post_moment_preview.xml that the code uses.
package kotlinx.android.synthetic.main.ac_post_moment_preview

import com.sudy.les.R

val android.app.Activity.viewPager: androidx.viewpager.widget.ViewPager get() = findViewById(R.id.viewPager)
