// What the kotlin-android-extensions plugin would generate for the ids of res/layout/activity_user_recommend.xml that the code uses.
package kotlinx.android.synthetic.main.activity_user_recommend

import com.sudy.les.R

/**
 * All seven getters search the whole activity content on each read. tab1 to tab4 are also where
 * the tabImage, leftImage, line and triangle view extensions start, and those search inside one
 * tab only.
 */
val android.app.Activity.toolbar: androidx.appcompat.widget.Toolbar get() = findViewById(R.id.toolbar)
val android.app.Activity.tab1: android.widget.RelativeLayout get() = findViewById(R.id.tab1)
val android.app.Activity.tab2: android.widget.RelativeLayout get() = findViewById(R.id.tab2)
val android.app.Activity.tab3: android.widget.RelativeLayout get() = findViewById(R.id.tab3)
val android.app.Activity.tab4: android.widget.RelativeLayout get() = findViewById(R.id.tab4)
val android.app.Activity.typeTitle: android.widget.TextView get() = findViewById(R.id.typeTitle)
/**
 * The cast accepts any ViewPager subclass under this id.
 */
val android.app.Activity.viewPager: androidx.viewpager.widget.ViewPager get() = findViewById(R.id.viewPager)
