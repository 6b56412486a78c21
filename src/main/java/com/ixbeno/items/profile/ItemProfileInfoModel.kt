/*
 * Data model pairing an Int named res with editable content text.
 */
package com.ixbeno.items.profile

import com.adgvcxz.IModel
data class ItemProfileInfoModel(val res: Int, var content: String) : IModel
