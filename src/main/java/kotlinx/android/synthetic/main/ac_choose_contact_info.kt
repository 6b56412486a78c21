// What the kotlin-android-extensions plugin would generate for the ids of res/layout/ac_choose_contact_info.xml that the code uses.
package kotlinx.android.synthetic.main.ac_choose_contact_info

import com.sudy.les.R

/**
 * Each getter runs findViewById on every read and caches nothing. It only finds the view after
 * setContentView has installed ac_choose_contact_info, and reads in a loop repeat the lookup each
 * time.
 */
val android.app.Activity.layout0: android.widget.LinearLayout get() = findViewById(R.id.layout0)
/**
 * The TextView suffixes run one ahead of the others: type1 is listed with layout0 and checkbox0,
 * and type8 with layout7 and checkbox7. Code that picks all three by one index must add one for
 * the type id.
 */
val android.app.Activity.type1: android.widget.TextView get() = findViewById(R.id.type1)
/**
 * This is declared as CheckBox, so the view under R.id.checkbox0 must be a CheckBox, or the read
 * fails with a ClassCastException where it is used.
 */
val android.app.Activity.checkbox0: android.widget.CheckBox get() = findViewById(R.id.checkbox0)
val android.app.Activity.layout1: android.widget.LinearLayout get() = findViewById(R.id.layout1)
val android.app.Activity.type2: android.widget.TextView get() = findViewById(R.id.type2)
val android.app.Activity.checkbox1: android.widget.CheckBox get() = findViewById(R.id.checkbox1)
val android.app.Activity.layout2: android.widget.LinearLayout get() = findViewById(R.id.layout2)
val android.app.Activity.type3: android.widget.TextView get() = findViewById(R.id.type3)
val android.app.Activity.checkbox2: android.widget.CheckBox get() = findViewById(R.id.checkbox2)
val android.app.Activity.layout3: android.widget.LinearLayout get() = findViewById(R.id.layout3)
val android.app.Activity.type4: android.widget.TextView get() = findViewById(R.id.type4)
val android.app.Activity.checkbox3: android.widget.CheckBox get() = findViewById(R.id.checkbox3)
val android.app.Activity.layout4: android.widget.LinearLayout get() = findViewById(R.id.layout4)
val android.app.Activity.type5: android.widget.TextView get() = findViewById(R.id.type5)
val android.app.Activity.checkbox4: android.widget.CheckBox get() = findViewById(R.id.checkbox4)
val android.app.Activity.layout5: android.widget.LinearLayout get() = findViewById(R.id.layout5)
val android.app.Activity.type6: android.widget.TextView get() = findViewById(R.id.type6)
val android.app.Activity.checkbox5: android.widget.CheckBox get() = findViewById(R.id.checkbox5)
val android.app.Activity.layout6: android.widget.LinearLayout get() = findViewById(R.id.layout6)
val android.app.Activity.type7: android.widget.TextView get() = findViewById(R.id.type7)
val android.app.Activity.checkbox6: android.widget.CheckBox get() = findViewById(R.id.checkbox6)
val android.app.Activity.layout7: android.widget.LinearLayout get() = findViewById(R.id.layout7)
val android.app.Activity.type8: android.widget.TextView get() = findViewById(R.id.type8)
/**
 * There are eight groups in all, with layout and checkbox suffixes 0 to 7.
 */
val android.app.Activity.checkbox7: android.widget.CheckBox get() = findViewById(R.id.checkbox7)
