package com.torririx.picker

import com.adgvcxz.i_2

/**
 * Goes on RxBus; each item view model keeps only those whose path matches its own.
 */
data class SetChecked(val path: String, val checked: Boolean) : i_2
