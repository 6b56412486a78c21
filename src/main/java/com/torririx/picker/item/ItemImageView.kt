/*
 * Builds and binds one selectable image item. On creation the check box area is hidden in
 * single-pick mode. On bind, a thumbnail is loaded through ImagePicker.previewLoader when the path
 * changes, and the model's selected flag is mirrored onto the check box. Both subscriptions are
 * added to the holder's disposables. A click on the check box area changes only ImagePicker's
 * selection, through addSelected or removeSelected, and leaves the model unchanged here.
 */
package com.torririx.picker.item

import android.net.Uri
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.AppCompatCheckBox
import com.adgvcxz.toBind
import com.adgvcxz.addTo
import com.adgvcxz.recyclerviewmodel.ItemViewHolder
import com.adgvcxz.recyclerviewmodel.IDefaultView
import com.torririx.picker.R
import com.torririx.picker.ImagePicker
import com.torririx.picker.InterceptRelativeLayout
import java.io.File

class ItemImageView : IDefaultView<ItemImageViewModel> {

    override val layoutId = R.layout.item_picker_image

    override fun initView(view: View, parent: ViewGroup): ItemViewHolder {
        val checkBoxLayout = view.findViewById<InterceptRelativeLayout>(R.id.checkBoxLayout)
        // GONE rather than INVISIBLE, so the area neither shows nor takes layout space.
        checkBoxLayout.visibility = if (ImagePicker.isSinglePick) View.GONE else View.VISIBLE
        return super.initView(view, parent)
    }

    override fun bind(viewHolder: ItemViewHolder, viewModel: ItemImageViewModel, i: Int) {
        val itemView = viewHolder.itemView
        viewModel.toBind {
            // Load the thumbnail whenever the path changes
            section<String> {
                // Emitting the same path again does not reload the thumbnail.
                filter { distinctUntilChanged() }
                item {
                    value { path }
                    behavior {
                        // previewLoader is nullable; when none is set, no thumbnail is loaded.
                        ImagePicker.previewLoader?.invoke(itemView.findViewById(R.id.image),
                                Uri.fromFile(File(it)),
                                256,
                                256,
                                true)
                    }
                }
            }
            // Reflect the selection state on the check box
            section<Boolean> {
                filter { distinctUntilChanged() }
                item {
                    // Always false in single-pick mode, so the hidden box is never left checked.
                    value { selected && !ImagePicker.isSinglePick }
                    behavior {
                        itemView.findViewById<AppCompatCheckBox>(R.id.checkBox).isChecked = it
                    }
                }
            }
        }.also { it.addTo(viewHolder.disposables) }
        // The listener reads currentModel() at click time, so it acts on the path bound at that
        // moment, not on the path at bind.
        itemView.findViewById<InterceptRelativeLayout>(R.id.checkBoxLayout).setOnClickListener {
            if (ImagePicker.selectedPaths.contains(viewModel.currentModel().path)) {
                ImagePicker.removeSelected(viewModel.currentModel().path)
            } else {
                ImagePicker.addSelected(viewModel.currentModel().path)
            }
        }
    }
}
