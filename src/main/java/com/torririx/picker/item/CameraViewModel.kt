/*
 * Item view model whose state starts as a fresh CameraModel instance.
 */
package com.torririx.picker.item

import com.adgvcxz.recyclerviewmodel.RecyclerItemViewModel
class CameraViewModel : RecyclerItemViewModel<CameraModel>() {

    override val initModel = CameraModel()
}
