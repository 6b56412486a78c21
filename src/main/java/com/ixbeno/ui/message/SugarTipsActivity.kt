/*
 * Shows a tips screen that the user must acknowledge before leaving. The agree button is enabled
 * only while all four switches are checked. Tapping it stores true under "SugatTips" in the user
 * cache and finishes the activity. When isDaddy is true, all four tip titles and descriptions are
 * replaced with a second set of strings.
 */
package com.ixbeno.ui.message

import android.os.Bundle
import android.widget.CompoundButton
import android.widget.TextView
import com.google.android.material.switchmaterial.SwitchMaterial
import com.sudy.les.R
import com.ixbeno.UserService
import com.ixbeno.ViewIds
import com.ixbeno.ui.base.EmptyActivity

class SugarTipsActivity : EmptyActivity() {
    override val layoutId: Int = R.layout.activity_sugar_tips

    override fun initView(savedInstanceState: Bundle?) {
        super.initView(savedInstanceState)
        // The button is enabled only by the listener below, which fires on a toggle, so switches
        // that start checked do not enable it by themselves.
        findViewById<TextView>(ViewIds.agree).isEnabled = false

        // The listener ignores its arguments and rereads all four switches on every toggle.
        // Example: with three checked and one unchecked, agree stays disabled, and checking the
        // fourth enables it.
        val listener =
            CompoundButton.OnCheckedChangeListener { _, _ ->
                val enable = findViewById<SwitchMaterial>(ViewIds.backInfoSwitch).isChecked && findViewById<SwitchMaterial>(
                    ViewIds.tryStaySwitch
                ).isChecked && findViewById<SwitchMaterial>(ViewIds.trySellingSwitch).isChecked && findViewById<SwitchMaterial>(
                    ViewIds.escortSwitch
                ).isChecked
                findViewById<TextView>(ViewIds.agree).isEnabled = enable
            }
        // The same listener instance is attached to each of the four switches.
        findViewById<SwitchMaterial>(ViewIds.backInfoSwitch).setOnCheckedChangeListener(listener)
        findViewById<SwitchMaterial>(ViewIds.tryStaySwitch).setOnCheckedChangeListener(listener)
        findViewById<SwitchMaterial>(ViewIds.trySellingSwitch).setOnCheckedChangeListener(listener)
        findViewById<SwitchMaterial>(ViewIds.escortSwitch).setOnCheckedChangeListener(listener)

        findViewById<TextView>(ViewIds.agree).setOnClickListener {
            // The safe calls mean nothing is written when userCache or edit2() is null, yet
            // finish() still runs.
            UserService.instance.userCache?.edit2()?.putBoolean("SugatTips", true)?.apply()
            finish()
        }

        // When isDaddy is false, the texts from the layout stay as they are.
        if(UserService.instance.isDaddy){
            findViewById<TextView>(ViewIds.tip1).setText(R.string.this_is_a_dating_app)
            findViewById<TextView>(ViewIds.tipDescription1).setText(R.string.it_s_about_relationships)
            findViewById<TextView>(ViewIds.tip2).setText(R.string.dont_be_rude)
            findViewById<TextView>(ViewIds.tipDescription2).setText(R.string.sudy_reserves)
            findViewById<TextView>(ViewIds.tip3).setText(R.string.try_to_be_more_active)
            findViewById<TextView>(ViewIds.tipDescription3).setText(R.string.sugar_babies_are_often_enthusiatic)
            findViewById<TextView>(ViewIds.tip4).setText(R.string.relax_and_enjoy_the_attention)
            findViewById<TextView>(ViewIds.tipDescription4).setText(R.string.you_are_more_popular_than_you_thought)
        }
    }
    /**
     * The override does not call super, so back presses are dropped and agree is the only way out
     * of this screen.
     */
    override fun onBackPressed() {
        // Back navigation is blocked on this screen.
    }
}
