/*
 * Holds the answers to a profile details form as editable strings, plus a completion flag that the
 * extension property exposes under another name.
 */
package com.ixbeno.ui.common

import com.adgvcxz.ItemData
data class AddInfoModel(
    var live: String = "",
    var looking: String = "",
    var hairColor: String = "",
    var bodyType: String = "",
    var eyeColor: String = "",
    var children: String = "",
    var ethnicity: String = "",
    var date: String = "",
    var drinking: String = "",
    var smoking: String = "",
    var height: String = "",
    var finish: Boolean = false
) : ItemData

/** The name the screen reads the finished flag under. */
val AddInfoModel.addInfoSucceed: Boolean get() = finish
