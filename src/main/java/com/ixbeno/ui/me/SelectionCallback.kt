/*
 * Adapts a MaterialDialog item choice to a PopList row handler, passing the text as a String with
 * its index.
 */
package com.ixbeno.ui.me

import android.widget.LinearLayout
import com.afollestad.materialdialogs.MaterialDialog

class SelectionCallback(private val pair: Pair<Pair<LinearLayout, (String, Int) -> Unit>, Pair<Int, Int>>) : (MaterialDialog, Int, CharSequence) -> Unit {
    override fun invoke(dialog: MaterialDialog, index: Int, text: CharSequence) {
        pair.first.second.invoke(text.toString(), index)
    }
}
