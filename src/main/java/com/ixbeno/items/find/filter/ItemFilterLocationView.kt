/*
 * Binds a hot-place row from the view model's current model: it loads the picture with rounded
 * corners, shows the place name, and colors the name by selection.
 */
package com.ixbeno.items.find.filter

import android.widget.ImageView
import android.widget.TextView
import com.adgvcxz.recyclerviewmodel.IDefaultView
import com.adgvcxz.recyclerviewmodel.ItemViewHolder
import com.sudy.les.R
import com.torririx.base.util.extensions.ResourceUtils
import com.ixbeno.utils.ex.GlideBuilder

/**
 * Shows a hot place with its picture and name; the selected place's name is highlighted.
 */
class ItemFilterLocationView : IDefaultView<ItemFilterLocationViewModel> {
    override val layoutId: Int = R.layout.item_filter_location

    override fun bind(viewHolder: ItemViewHolder, viewModel: ItemFilterLocationViewModel, position: Int) {
        val model = viewModel.currentModel()
        // The 4 dp radius is converted to pixels and truncated by toInt; for example, 10.5 px
        // becomes 10.
        GlideBuilder(viewHolder.itemView.findViewById<ImageView>(R.id.image), model.image).apply {
            setCornerRadius(ResourceUtils.dpToPx(4).toInt())
            display()
        }
        viewHolder.itemView.findViewById<TextView>(R.id.name).apply {
            text = model.country
            // Both branches set a color, so a recycled row never keeps the previous row's
            // highlight.
            setTextColor(ResourceUtils.getColor(if (model.isSelected) R.color.c1 else R.color.c4))
        }
    }
}
