package com.torririx.picker.item

import com.adgvcxz.i_2
import com.adgvcxz.recyclerviewmodel.h_2
import com.torririx.picker.ImagePicker
import com.torririx.picker.RxBus
import com.torririx.picker.SetChecked
import io.reactivex.Observable

class ItemImageViewModel(path:String) : h_2<ItemImageModel>() {

    /**
     * Initial selection is read once, when the view model is built.
     */
    private val model = ItemImageModel(path, ImagePicker.selectedPaths.contains(path))

    // Also react to check changes posted on the bus for this item's path
    override fun b(mutation: Observable<i_2>): Observable<i_2> {
        // Events for other paths are dropped, so one SetChecked never toggles every item.
        return Observable.merge(RxBus.eventsOf(SetChecked::class.java).filter {
            it.path == c().path
        }, mutation)
    }

    override fun a(model: ItemImageModel, mutation: i_2): ItemImageModel {
        when (mutation) {
            is SetChecked -> {
                model.selected = mutation.checked
            }
        }
        // The model is changed in place, so the same instance is returned.
        super.a(model, mutation)
        return model
    }

    override fun d(): ItemImageModel = model
}
