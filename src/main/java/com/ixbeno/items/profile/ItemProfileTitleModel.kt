/*
 * Immutable data model holding the text shown in a title row.
 */
package com.ixbeno.items.profile

import com.adgvcxz.IModel
data class ItemProfileTitleModel(val title: String) : IModel
