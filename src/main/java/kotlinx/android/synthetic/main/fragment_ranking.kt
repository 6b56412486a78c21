// What the kotlin-android-extensions plugin would generate for the ids of res/layout/fragment_ranking.xml that the code uses.
package kotlinx.android.synthetic.main.fragment_ranking

import com.sudy.les.R

val androidx.fragment.app.Fragment.tabs: com.google.android.material.tabs.TabLayout get() = requireView().findViewById(R.id.tabs)
val androidx.fragment.app.Fragment.viewPager: androidx.viewpager.widget.ViewPager get() = requireView().findViewById(R.id.viewPager)
