// What the kotlin-android-extensions plugin would generate for the ids of res/layout/fragment_moment_main.xml that the code uses.
package kotlinx.android.synthetic.main.fragment_moment_main

import com.sudy.les.R

val androidx.fragment.app.Fragment.tabLayout: com.google.android.material.tabs.TabLayout get() = requireView().findViewById(R.id.tabLayout)
val androidx.fragment.app.Fragment.myMeetup: android.widget.TextView get() = requireView().findViewById(R.id.myMeetup)
val androidx.fragment.app.Fragment.filter: android.widget.ImageView get() = requireView().findViewById(R.id.filter)
val androidx.fragment.app.Fragment.viewPager: androidx.viewpager.widget.ViewPager get() = requireView().findViewById(R.id.viewPager)
