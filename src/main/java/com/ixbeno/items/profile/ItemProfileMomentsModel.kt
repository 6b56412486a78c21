package com.ixbeno.items.profile

import com.adgvcxz.IModel as h_2
/**
 * hasData defaults to false when no argument is given.
 */
data class ItemProfileMomentsModel(val hasData: Boolean = false) :h_2
