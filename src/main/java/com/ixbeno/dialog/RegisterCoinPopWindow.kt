/*
 * A popup with the registration coin layout. Its only wired action is the close icon, which
 * dismisses the window, and the null check skips that wiring when there is no content view.
 */
package com.ixbeno.dialog

import android.widget.ImageView
import androidx.appcompat.app.AppCompatActivity
import com.sudy.les.R
import com.ixbeno.ViewIds

class RegisterCoinPopWindow(activity: AppCompatActivity) :
    BasePopWindow(activity, R.layout.pop_register_coin) {

    init {
        val contentView = window.contentView
        if (contentView != null) {
            contentView.findViewById<ImageView>(ViewIds.close).setOnClickListener {
                window.dismiss()
            }
        }
    }

}
