/*
 * Opens a dialog listing the meetup types from the string array that are not already selected.
 * Tapping a row reports that type's index and closes the dialog.
 */
package com.ixbeno.dialog

import android.content.Context
import androidx.recyclerview.widget.RecyclerView
import com.afollestad.materialdialogs.MaterialDialog
import com.afollestad.materialdialogs.customview.customView
import com.torririx.base.util.extensions.stringArray
import com.sudy.les.R
import com.ixbeno.ViewIds

fun Context.showMeetupDialog(selectedType: List<String>, onSelected: (String) -> Unit) {
    val types = R.array.meetup_type.stringArray
    val items = types.toMutableList()
    // selectedType holds 1-based positions as strings. With types [A, B, C] and selectedType
    // ["2"], B is removed and [A, C] is left. A non-numeric or out-of-range entry throws.
    items.removeAll(selectedType.map { types[it.toInt() - 1] })

    val dialog = MaterialDialog(this)
        .customView(viewRes = R.layout.dialog_meetup_type)

    dialog.view.findViewById<RecyclerView>(ViewIds.meetupTypes).apply {
        layoutManager = androidx.recyclerview.widget.LinearLayoutManager(context)
        adapter = MeetupTypeAdapter(dialog, items, onSelected, types)
    }

    dialog.show()
}
