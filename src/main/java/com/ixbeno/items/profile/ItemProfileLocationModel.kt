package com.ixbeno.items.profile

import com.adgvcxz.IModel as h_2
/**
 * Immutable: a new location needs a new model instance.
 */
data class ItemProfileLocationModel(val location: String) :h_2
