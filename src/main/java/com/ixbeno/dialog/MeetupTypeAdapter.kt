/*
 * Binds the filtered meetup type names into rows. Tapping a row passes that type's index in the
 * full types array, as a string, to the callback and then dismisses the dialog.
 */
package com.ixbeno.dialog

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.afollestad.materialdialogs.MaterialDialog
import com.sudy.les.R

internal class MeetupTypeAdapter(
    private val dialog: MaterialDialog,
    private val items: List<String>,
    private val onSelected: (String) -> Unit,
    private val types: Array<String>
) : RecyclerView.Adapter<MeetupTypeViewHolder>() {
    override fun onBindViewHolder(holder: MeetupTypeViewHolder, position: Int) {
        holder.type.text = items[position]
        holder.itemView.setOnClickListener {
            // The index comes from the full types array, not from the filtered list. With types
            // [A, B, C] and B removed, tapping C at position 1 sends "2". For duplicate names,
            // indexOf returns the first match.
            onSelected.invoke((types.indexOf(items[position])).toString())
            dialog.dismiss()
        }
    }

    override fun getItemCount(): Int = items.count()

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): MeetupTypeViewHolder =
        MeetupTypeViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.item_meetup_type, parent, false))
}
