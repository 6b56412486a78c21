/*
 * Builds a MaterialDialog at 90% of screen width from dialog_register_get_coin, with two actions:
 * one opens AddInfoActivity and the other only closes the dialog. All setup happens in init, so
 * show just displays the dialog that is already configured.
 */
package com.ixbeno.dialog

import android.content.Context
import android.content.Intent
import android.view.View
import android.view.WindowManager
import android.widget.ImageView
import android.widget.TextView
import com.afollestad.materialdialogs.MaterialDialog
import com.afollestad.materialdialogs.customview.customView
import com.torririx.base.util.extensions.getScreenWidth
import com.sudy.les.R
import com.ixbeno.ViewIds
import com.ixbeno.ui.common.AddInfoActivity
import io.reactivex.disposables.CompositeDisposable
import com.afollestad.materialdialogs.callbacks.onDismiss

class RegisterGetCoinDialog(context: Context) {

    private val dialog = MaterialDialog(context)
    private val disposables by lazy { CompositeDisposable() }

    init {
        // Inflates the layout without a scroll container and without vertical padding.
        dialog.customView(R.layout.dialog_register_get_coin, null, false, true)
            .cornerRadius(12f)
        dialog.onDismiss {
            disposables.dispose()
        }
        // With auto-dismiss and outside-touch cancel both turned off, the two click listeners are
        // what close the dialog.
        dialog.noAutoDismiss()
        dialog.cancelOnTouchOutside(false)
        val lp: WindowManager.LayoutParams? = dialog.window?.attributes
        // The width is truncated to an int; a screen width of 1080 gives 972.
        lp?.width = (getScreenWidth() * 0.9).toInt()
        dialog.window?.attributes = lp
        dialog.findViewById<ImageView>(ViewIds.addInfo).setOnClickListener(AddInfoClickListener(dialog, context))
        dialog.findViewById<TextView>(ViewIds.enterSudy).setOnClickListener(EnterSudyClickListener(dialog))
    }

    fun show() {
        dialog.show()
    }

    private class AddInfoClickListener(private val dialog: MaterialDialog, private val context: Context) :
        View.OnClickListener {

        override fun onClick(v: View) {
            // The activity is started from the constructor's context before the dialog is
            // dismissed.
            context.startActivity(Intent(context, AddInfoActivity::class.java))
            dialog.dismiss()
        }
    }

    private class EnterSudyClickListener(private val dialog: MaterialDialog) :
        View.OnClickListener {

        override fun onClick(v: View) {
            dialog.dismiss()
        }
    }
}
