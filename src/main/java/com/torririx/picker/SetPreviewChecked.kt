package com.torririx.picker

import com.adgvcxz.i_2

/**
 * Carries only a flag; unlike SetChecked it names no path.
 */
data class SetPreviewChecked(val checked: Boolean) : i_2
