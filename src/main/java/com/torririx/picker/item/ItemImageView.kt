package com.torririx.picker.item

import android.net.Uri
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.AppCompatCheckBox
import com.adgvcxz.a
import com.adgvcxz.k
import com.adgvcxz.recyclerviewmodel.ItemViewHolder
import com.adgvcxz.recyclerviewmodel.c
import com.torririx.picker.IdRes
import com.torririx.picker.ImagePicker
import com.torririx.picker.InterceptRelativeLayout
import com.torririx.picker.LayoutRes
import java.io.File

class ItemImageView : c<ItemImageViewModel> {

    private val layoutId = LayoutRes.item_picker_image

    override fun a(): Int {
        return layoutId
    }

    override fun a(view: View, parent: ViewGroup): ItemViewHolder {
        val checkBoxLayout = view.findViewById<InterceptRelativeLayout>(IdRes.checkBoxLayout)
        // In single-pick mode the check box area is hidden, so it cannot be tapped.
        checkBoxLayout.visibility = if (ImagePicker.isSinglePick) View.GONE else View.VISIBLE
        return super.a(view, parent)
    }

    override fun a(viewHolder: ItemViewHolder, viewModel: ItemImageViewModel, i: Int) {
        val itemView = viewHolder.itemView
        viewModel.a {
            // Load the thumbnail whenever the path changes
            a<String> {
                // Skips reloading the thumbnail when the model emits again with the same path.
                a { distinctUntilChanged() }
                b {
                    c { path }
                    a {
                        // Asks for a 256 by 256 thumbnail; nothing loads while previewLoader is
                        // null.
                        ImagePicker.previewLoader?.invoke(itemView.findViewById(IdRes.image),
                                Uri.fromFile(File(it)),
                                256,
                                256,
                                true)
                    }
                }
            }
            // Reflect the selection state on the check box
            a<Boolean> {
                a { distinctUntilChanged() }
                b {
                    // In single-pick mode the box always shows unchecked, whatever selected holds.
                    c { selected && !ImagePicker.isSinglePick }
                    a {
                        itemView.findViewById<AppCompatCheckBox>(IdRes.checkBox).isChecked = it
                    }
                }
            }
        }.also { k.a(it, viewHolder.a()) }
        // This only changes ImagePicker's selection; the box follows once a matching SetChecked
        // arrives on the bus.
        itemView.findViewById<InterceptRelativeLayout>(IdRes.checkBoxLayout).setOnClickListener {
            if (ImagePicker.selectedPaths.contains(viewModel.c().path)) {
                ImagePicker.removeSelected(viewModel.c().path)
            } else {
                ImagePicker.addSelected(viewModel.c().path)
            }
        }
    }
}
