/*
 * View model for one image item. Its selected flag starts from whether ImagePicker.selectedPaths
 * holds the path, then follows SetChecked events on RxBus whose path matches, merged with the
 * item's own mutations.
 */
package com.torririx.picker.item

import com.adgvcxz.IMutation
import com.adgvcxz.recyclerviewmodel.RecyclerItemViewModel
import com.torririx.picker.ImagePicker
import com.torririx.picker.RxBus
import com.torririx.picker.SetChecked
import io.reactivex.Observable

class ItemImageViewModel(path:String) : RecyclerItemViewModel<ItemImageModel>() {

    override val initModel = ItemImageModel(path, ImagePicker.selectedPaths.contains(path))

    // Also react to check changes posted on the bus for this item's path
    override fun transformMutation(mutation: Observable<IMutation>): Observable<IMutation> {
        // Only events posted after subscription arrive, so the initial flag comes from
        // selectedPaths.
        return Observable.merge(RxBus.eventsOf(SetChecked::class.java).filter {
            it.path == currentModel().path
        }, mutation)
    }

    override fun scan(model: ItemImageModel, mutation: IMutation): ItemImageModel {
        when (mutation) {
            is SetChecked -> {
                // The model is changed in place and the same instance is returned.
                model.selected = mutation.checked
            }
        }
        super.scan(model, mutation)
        return model
    }
}
