package com.torririx.picker.item

import com.adgvcxz.recyclerviewmodel.h_2

class CameraViewModel : h_2<CameraModel>() {

    private val model = CameraModel()

    /**
     * Always returns the single instance created with this view model.
     */
    override fun d(): CameraModel = model
}
