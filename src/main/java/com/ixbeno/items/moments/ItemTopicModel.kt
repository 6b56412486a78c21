/*
 * Immutable pair of a hashtag's id and display text for topic rows.
 */
package com.ixbeno.items.moments

import com.adgvcxz.IModel
data class ItemTopicModel(val hashTagId: String,
                               val hashTag: String) : IModel
