/*
 * Holds the views of a plain switch row, looked up once when the holder is built.
 */
package com.ixbeno.items.vip

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.widget.SwitchCompat
import com.adgvcxz.recyclerviewmodel.ItemViewHolder
import com.sudy.les.R

class PremiumSwitchViewHolder(view: View) : ItemViewHolder(view) {
  /**
   * Non-null field types mean that a layout missing any of these ids makes construction throw.
   */
  val titleView: TextView = view.findViewById(R.id.title)
  val descriptionView: TextView = view.findViewById(R.id.description)
  val imageView: ImageView = view.findViewById(R.id.image)
  val switchView: SwitchCompat = view.findViewById(R.id.switchCompat)
  // The name the switch row uses for switchView.
  val switchCompat get() = switchView
  val selectedView: ImageView = view.findViewById(R.id.selected)
}
