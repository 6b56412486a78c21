/*
 * Creates the camera item view, tinting its top icon and colouring its background and text from
 * ImagePicker settings once when the view is created. Binding adds nothing beyond the default.
 */
package com.torririx.picker.item

import android.graphics.PorterDuff
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.adgvcxz.recyclerviewmodel.ItemViewHolder
import com.adgvcxz.recyclerviewmodel.IDefaultView
import com.torririx.picker.R
import com.torririx.picker.ImagePicker

class ItemCameraView : IDefaultView<CameraViewModel> {

    override val layoutId = R.layout.item_picker_camera

    override fun initView(view: View, parent: ViewGroup): ItemViewHolder {
        // Index 1 of compoundDrawables is the top drawable, so the layout must set one there or
        // this call fails on null.
        view.findViewById<TextView>(R.id.camera).compoundDrawables[1].setColorFilter(ImagePicker.textColor,
                PorterDuff.Mode.SRC_IN)
        view.setBackgroundColor(ImagePicker.bottomTextColor)
        view.findViewById<TextView>(R.id.camera).setTextColor(ImagePicker.borderColor)
        return super.initView(view, parent)
    }

    override fun bind(viewHolder: ItemViewHolder, viewModel: CameraViewModel, i: Int) {
        super.bind(viewHolder, viewModel, i)
    }

}
