/*
 * Extracts a FeatureModel's price list for the activity's price-tile layout.
 */
package com.ixbeno.ui.feature

import com.ixbeno.content.response.FeaturePrice
import io.reactivex.functions.Function

object PriceListMapper : Function<FeatureModel, List<FeaturePrice>> {
    override fun apply(it: FeatureModel) = it.prices
}
