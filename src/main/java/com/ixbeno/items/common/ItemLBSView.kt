/*
 * Binds one location row. Address and info text are set once from the model current at bind time,
 * while isChecked is observed so the checkbox keeps following it.
 */
package com.ixbeno.items.common

import android.view.View
import android.widget.TextView
import com.adgvcxz.recyclerviewmodel.IDefaultView
import com.adgvcxz.recyclerviewmodel.ItemViewHolder
import com.google.android.material.checkbox.MaterialCheckBox
import com.torririx.base.util.extensions.bindModel
import com.torririx.base.util.extensions.observe
import com.sudy.les.R
import com.ixbeno.ViewIds

class ItemLBSView(

) : IDefaultView<ItemLBSViewModel> {

    private val layoutRes: Int = R.layout.item_lbs_location

    override fun bind(viewHolder: ItemViewHolder, viewModel: ItemLBSViewModel, position: Int) {
        super.bind(viewHolder, viewModel, position)

        val address: TextView = viewHolder.itemView.findViewById(ViewIds.item_lbs_location_address)

        address.text = viewModel.currentModel().address

        val info: TextView = viewHolder.itemView.findViewById(ViewIds.item_lbs_location_info)

        info.text = viewModel.currentModel().info

        // Subscriptions are registered with viewHolder.disposables, which ties their lifetime to
        // that container.
        viewModel.bindModel(viewHolder.disposables) {
            observe(ItemLBSModel::isChecked) { checked ->
                run {
                    val check: MaterialCheckBox = viewHolder.itemView.findViewById(ViewIds.item_lbs_location_check)

                    check.isChecked = checked

                    // This finds the same checkbox as above, so an unchecked row hides the box
                    // entirely instead of showing it unticked.
                    val checkBox: MaterialCheckBox = viewHolder.itemView.findViewById(ViewIds.item_lbs_location_check)

                    checkBox.visibility = if (checked) View.VISIBLE else View.GONE
                }
            }
        }

    }

    override val layoutId: Int get() = layoutRes


}
