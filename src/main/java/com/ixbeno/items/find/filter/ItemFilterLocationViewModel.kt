package com.ixbeno.items.find.filter

import com.adgvcxz.recyclerviewmodel.RecyclerItemViewModel
import com.ixbeno.content.response.HotCountry

/**
 * A hot place of the filter screen (get_hot_city_info), selected when it is the saved filter's city.
 */
class ItemFilterLocationViewModel(hotCountry: HotCountry, isSelected: Boolean) : RecyclerItemViewModel<ItemFilterLocationModel>() {
    override val initModel = ItemFilterLocationModel(hotCountry.city_name, hotCountry.city_image_url, hotCountry.city_user_count, isSelected)
}
