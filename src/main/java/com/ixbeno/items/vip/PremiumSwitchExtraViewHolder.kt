/*
 * Holds the views of the extra-text switch row. Each view is looked up once, when the holder is
 * built.
 */
package com.ixbeno.items.vip

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.widget.SwitchCompat
import com.adgvcxz.recyclerviewmodel.ItemViewHolder
import com.sudy.les.R

class PremiumSwitchExtraViewHolder(view: View) : ItemViewHolder(view) {
  /**
   * These fields have non-null types, so if the layout lacks any of these ids, building the holder
   * fails with a null-pointer exception.
   */
  val titleView: TextView = view.findViewById(R.id.title)
  val descriptionView: TextView = view.findViewById(R.id.description)
  val extraTitleView: TextView = view.findViewById(R.id.extraTitle)
  val extraDescriptionView: TextView = view.findViewById(R.id.extraDescription)
  val imageView: ImageView = view.findViewById(R.id.image)
  val switchView: SwitchCompat = view.findViewById(R.id.switchCompat)
  val selectedView: ImageView = view.findViewById(R.id.selected)
  /**
   * Looked up like the others, so this id must also exist in the layout, even though nothing
   * outside can reach this field.
   */
  private val switchLayout: View = view.findViewById(R.id.switchLayout)
}
