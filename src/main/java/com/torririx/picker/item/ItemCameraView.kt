package com.torririx.picker.item

import android.graphics.PorterDuff
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.adgvcxz.recyclerviewmodel.ItemViewHolder
import com.adgvcxz.recyclerviewmodel.c
import com.torririx.picker.IdRes
import com.torririx.picker.ImagePicker
import com.torririx.picker.LayoutRes

class ItemCameraView : c<CameraViewModel> {

    private val layoutId = LayoutRes.item_picker_camera

    override fun a(): Int {
        return layoutId
    }

    override fun a(view: View, parent: ViewGroup): ItemViewHolder {
        // The camera text needs a top drawable in the layout, or this call fails.
        view.findViewById<TextView>(IdRes.camera).compoundDrawables[1].setColorFilter(ImagePicker.textColor,
                PorterDuff.Mode.SRC_IN)
        // Colors come from ImagePicker and are set once, when the view is created, not on each
        // bind.
        view.setBackgroundColor(ImagePicker.bottomTextColor)
        view.findViewById<TextView>(IdRes.camera).setTextColor(ImagePicker.borderColor)
        return super.a(view, parent)
    }

    override fun a(viewHolder: ItemViewHolder, viewModel: CameraViewModel, i: Int) {
        super.a(viewHolder, viewModel, i)
    }

}
