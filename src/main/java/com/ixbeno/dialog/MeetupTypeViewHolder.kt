/*
 * Holds one meetup row and looks up its type TextView once, when the holder is created.
 */
package com.ixbeno.dialog

import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.sudy.les.R

internal class MeetupTypeViewHolder(
    view: View
) : RecyclerView.ViewHolder(view) {
    val type: TextView = view.findViewById<TextView>(R.id.type)
}
