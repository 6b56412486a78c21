package com.torririx.picker.item

import com.adgvcxz.IModel
/**
 * selected is var because ItemImageViewModel changes it in place instead of copying.
 */
data class ItemImageModel(val path:String, var selected:Boolean): IModel
