// What the kotlin-android-extensions plugin would generate for the ids of res/layout/fragment_all_moments.xml that the code uses.
package kotlinx.android.synthetic.main.fragment_all_moments

import com.sudy.les.R

val androidx.fragment.app.Fragment.spinner: android.widget.Spinner get() = requireView().findViewById(R.id.spinner)
