package com.ixbeno.items.profile

import com.adgvcxz.h_2

/**
 * Immutable: a new location needs a new model instance.
 */
data class ItemProfileLocationModel(val location: String) :h_2
