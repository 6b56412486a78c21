/*
 * Builds a confirmation-style MaterialDialog from a custom layout holding a title, content text, a
 * positive and a neutral button and a cancel control, sized to 80% of the screen width. The outer
 * class looks up its views once in init and routes every click through one onClick, matched by
 * view id. The nested Builder creates the dialog first, writes text and listeners straight into
 * its views, and then shows or dismisses it, so no setter can run before the views exist.
 */
package com.ixbeno.dialog

import android.content.Context
import android.view.View
import android.widget.TextView
import androidx.annotation.StringRes
import com.afollestad.materialdialogs.MaterialDialog
import com.afollestad.materialdialogs.customview.customView
import com.torririx.base.util.extensions.getScreenWidth
import com.sudy.les.R
import com.afollestad.materialdialogs.customview.getCustomView

class MessageDialog(private val context: Context) : View.OnClickListener {

    private val dialog: MaterialDialog = MaterialDialog(context)

    private val titleView: TextView

    private val contentView: TextView

    private val positiveButton: TextView

    private val neutralButton: TextView

    private var positiveListener: View.OnClickListener? = null

    private var neutralListener: View.OnClickListener? = null

    init {
        // The custom view has to be set here first, because getCustomView on the next line reads
        // back the view installed by this call.
        dialog.customView(R.layout.dl_sudy, noVerticalPadding = true)
        val customView = dialog.getCustomView()
        titleView = customView.findViewById<View>(R.id.dl_sudy_title) as TextView
        contentView = customView.findViewById<View>(R.id.dl_sudy_content) as TextView
        positiveButton = customView.findViewById<View>(R.id.dl_sudy_positive) as TextView
        neutralButton = customView.findViewById<View>(R.id.dl_sudy_neutral) as TextView
        positiveButton.setOnClickListener(this)
        neutralButton.setOnClickListener(this)
        // Both buttons start hidden, and only setPositiveText makes the positive one visible, so a
        // dialog built without positive text shows no positive button.
        positiveButton.visibility = View.GONE
        neutralButton.visibility = View.GONE
        customView.findViewById<TextView>(R.id.dl_sudy_cancel).setOnClickListener(this)
        // The dialog takes 80% of the screen width
        val lp = dialog.window.attributes
        // For example, a screen 1080 px wide gives a dialog 864 px wide.
        lp.width = (getScreenWidth() * 0.8f).toInt()
        dialog.window.attributes = lp
    }

    /**
     * One dispatcher serves all three clickable views; positive and neutral forward to their
     * optional listeners and do nothing while those are null, and cancel only dismisses.
     */
    override fun onClick(v: View) {
        when (v.id) {
            R.id.dl_sudy_positive -> {
                positiveListener?.onClick(v)
            }
            R.id.dl_sudy_neutral -> {
                neutralListener?.onClick(v)
            }
            R.id.dl_sudy_cancel -> {
                dialog.dismiss()
            }
        }
    }

    class Builder(context: Context) {

        /**
         * The dialog is created as soon as the Builder is, so each setter below changes the live
         * views, and the order of setter calls does not matter.
         */
        private val messageDialog: MessageDialog = MessageDialog(context)

        fun setContentText(@StringRes text: Int): Builder {
            messageDialog.contentView.setText(text)
            return this
        }

        fun setPositiveText(@StringRes text: Int): Builder {
            messageDialog.positiveButton.setText(text)
            messageDialog.positiveButton.visibility = View.VISIBLE
            return this
        }

        fun setTitleText(@StringRes text: Int): Builder {
            messageDialog.titleView.setText(text)
            return this
        }

        fun setPositiveListener(listener: View.OnClickListener): Builder {
            // The caller's listener is wrapped so the dialog is dismissed before the listener
            // runs, and callers never have to dismiss it themselves.
            messageDialog.positiveListener = View.OnClickListener {
                dismiss()
                listener.onClick(it)
            }
            return this
        }

        fun show() {
            messageDialog.dialog.show()
        }

        fun dismiss() {
            messageDialog.dialog.dismiss()
        }
    }
}
