/*
 * Item model recording whether a moments section has data.
 */
package com.ixbeno.items.profile

import com.adgvcxz.IModel
data class ItemProfileMomentsModel(val hasData: Boolean = false) :IModel
