package com.torririx.picker

import com.adgvcxz.AFViewModel
import com.adgvcxz.IEvent
import com.adgvcxz.IModel
import com.adgvcxz.IMutation
import io.reactivex.Observable

/** The preview's state: the page shown, whether its image is chosen, and how many are chosen. */
data class PreviewModel(val paths: List<String>, val index: Int, val checked: Boolean, val selectedCount: Int) : IModel

class PreviewViewModel(paths: List<String>, index: Int) : AFViewModel<PreviewModel>() {

    override val initModel = PreviewModel(paths, index, paths.getOrNull(index) in ImagePicker.selectedPaths, ImagePicker.selectedPaths.size)

    override fun mutate(event: IEvent): Observable<IMutation> = when (event) {
        is SetIndex -> Observable.just(event)
        else -> Observable.empty()
    }

    // Selection changes made anywhere (the check box here, the grid) reach the preview through the bus.
    override fun transformMutation(mutation: Observable<IMutation>): Observable<IMutation> =
            Observable.merge(mutation, RxBus.eventsOf(SetChecked::class.java))

    override fun scan(model: PreviewModel, mutation: IMutation): PreviewModel = when (mutation) {
        is SetIndex -> model.copy(index = mutation.index, checked = model.paths[mutation.index] in ImagePicker.selectedPaths)
        is SetChecked -> model.copy(checked = model.paths.getOrNull(model.index) in ImagePicker.selectedPaths,
                selectedCount = ImagePicker.selectedPaths.size)
        else -> model
    }
}
