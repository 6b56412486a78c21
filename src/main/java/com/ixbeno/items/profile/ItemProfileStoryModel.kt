/*
 * Item data holding only a hasData flag for the profile's story section.
 */
package com.ixbeno.items.profile

import com.adgvcxz.ItemData
data class ItemProfileStoryModel(val hasData: Boolean) : ItemData
