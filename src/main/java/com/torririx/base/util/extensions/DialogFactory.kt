package com.torririx.base.util.extensions

import android.content.Context
import android.widget.ProgressBar
import com.afollestad.materialdialogs.MaterialDialog
import com.afollestad.materialdialogs.customview.customView

object DialogFactory {

    /** A dialog that shows only a spinner and can't be cancelled by the user. */
    fun createLoadingDialog(context: Context): MaterialDialog =
            MaterialDialog(context).customView(view = ProgressBar(context)).cancelable(false)
}
