package com.ixbeno.items.moments

import com.adgvcxz.IModel as h_2
/**
 * Immutable topic row. hashTag is display text, already passed through addPrefix("#").
 */
data class ItemTopicModel(val hashTagId: String,
                               val hashTag: String) : h_2
