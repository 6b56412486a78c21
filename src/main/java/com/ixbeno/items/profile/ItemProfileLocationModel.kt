/*
 * Item model holding a location string for a profile row.
 */
package com.ixbeno.items.profile

import com.adgvcxz.IModel
data class ItemProfileLocationModel(val location: String) :IModel
