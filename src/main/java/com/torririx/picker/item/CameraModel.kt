package com.torririx.picker.item

import com.adgvcxz.IModel

/** The model of the picker's camera cell (it has no state). */
class CameraModel : IModel
