/*
 * Spinner adapter for a fixed array of strings whose drop-down rows mark the entry equal to a
 * LiveData's current value.
 */
package com.ixbeno.utils

import android.content.Context
import android.graphics.Typeface
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ArrayAdapter
import android.widget.ImageView
import android.widget.TextView
import androidx.lifecycle.LiveData
import com.torririx.base.util.extensions.ResourceUtils
import com.sudy.les.R
import com.ixbeno.ViewIds

class MomentsSpinnerAdapter(ctx: Context, private val array: Array<String>, private val currentValue: LiveData<String>) : ArrayAdapter<String>(ctx, R.layout.item_drop_down, array) {

    /**
     * Ignores convertView and inflates a new row on each call, showing only the text.
     */
    override fun getView(position: Int, convertView: View?, parent: ViewGroup): View {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.item_drop_down, parent, false)
        view.findViewById<TextView>(ViewIds.text).text = array[position]
        return view
    }

    /**
     * The LiveData is read when each row is built, not observed, so a change shows only when rows
     * are rebuilt; a null value matches no row, and every duplicate of the current string is
     * highlighted.
     */
    override fun getDropDownView(position: Int, convertView: View?, parent: ViewGroup): View {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.item_drop_down, parent, false)
        view.findViewById<TextView>(ViewIds.text).text = array[position]
        if (currentValue.value == array[position]) {
            view.findViewById<TextView>(ViewIds.text).setTextColor(ResourceUtils.getColor(R.color.c4))
            view.findViewById<TextView>(ViewIds.text).setTypeface(null, Typeface.BOLD)
            view.findViewById<ImageView>(ViewIds.underline).visibility = View.VISIBLE
        } else {
            view.findViewById<TextView>(ViewIds.text).setTextColor(ResourceUtils.getColor(R.color.c7))
            view.findViewById<TextView>(ViewIds.text).setTypeface(null, Typeface.NORMAL)
            view.findViewById<ImageView>(ViewIds.underline).visibility = View.GONE
        }
        return view
    }
}
