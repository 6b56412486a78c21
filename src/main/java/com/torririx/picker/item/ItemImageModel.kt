package com.torririx.picker.item

import com.adgvcxz.h_2

/**
 * selected is var because ItemImageViewModel changes it in place instead of copying.
 */
data class ItemImageModel(val path:String, var selected:Boolean): h_2
