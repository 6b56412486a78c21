/*
 * Turns a popularity response item into the row model once and serves that same instance as the
 * initial model.
 */
package com.ixbeno.items.popularity

import com.adgvcxz.recyclerviewmodel.RecyclerItemViewModel
import com.ixbeno.content.response.PopularityItem

class ItemPopularityViewModel(popularity: PopularityItem) : RecyclerItemViewModel<ItemPopularityModel>() {
    /**
     * A popularity_value of 5 gives "+5 "; only is_complete exactly "1" counts as complete, and
     * any other value gives false.
     */
    private val item = ItemPopularityModel(popularity.popularity_type, "+" + popularity.popularity_value + " ", popularity.is_complete == "1")
    override val initModel: ItemPopularityModel get() {
        return item
    }
}
