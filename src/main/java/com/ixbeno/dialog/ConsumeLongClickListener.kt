/*
 * A long-click handler that returns true, so every long press counts as handled.
 */
package com.ixbeno.dialog

import android.view.View

internal object ConsumeLongClickListener : View.OnLongClickListener {
    override fun onLongClick(v: View?): Boolean {
        return true
    }
}
