/*
 * Sets the row's root view to 96 dp tall and gives it a fixed background color, then lets the base
 * class build the view holder.
 */
package com.ixbeno.items.find.feature

import android.view.View
import android.view.ViewGroup
import com.adgvcxz.IModel
import com.adgvcxz.recyclerviewmodel.ItemViewHolder
import com.torririx.base.util.extensions.ResourceUtils
import com.sudy.les.R
import com.ixbeno.items.base.BaseRecyclerItemView
import org.jetbrains.anko.backgroundColor

class FeatureItemBinder : BaseRecyclerItemView<FeatureListViewModel, IModel>() {

    override fun initView(view: View, parent: ViewGroup): ItemViewHolder {

        // The view's existing layout params are reused and only their height is replaced.
        view.layoutParams = view.layoutParams.apply {
            height = ResourceUtils.dp(96).toInt()
        }
        view.backgroundColor = ResourceUtils.color(R.color.c6)


        return super.initView(view, parent)
    }
}
