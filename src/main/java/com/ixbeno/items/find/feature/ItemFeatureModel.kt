/*
 * Holds one row's user data, with a mutable isFeatured that a scan can flip in place.
 */
package com.ixbeno.items.find.feature

import com.adgvcxz.IModel

data class ItemFeatureModel(val userId: String,
                            val username: String,
                            val avatar: String,
                            var isFeatured: Boolean) : IModel
