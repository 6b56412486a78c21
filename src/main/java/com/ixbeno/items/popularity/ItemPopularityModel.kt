/*
 * Immutable row state for a popularity task: type code, display score, completion flag.
 */
package com.ixbeno.items.popularity

import com.adgvcxz.IModel

data class ItemPopularityModel(val type: String, val score: String, val isComplete: Boolean) : IModel
