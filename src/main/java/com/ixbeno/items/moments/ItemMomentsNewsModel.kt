/*
 * Immutable data for one moments-news row. It holds a user's id, anonymity, avatar and name with
 * the moment's id, text and deleted state, plus one image and a video flag.
 */
package com.ixbeno.items.moments

import com.adgvcxz.IModel
data class ItemMomentsNewsModel (val userId: String, val isAnonymous: Boolean, val avatar: String,
                                 val name: String,
                                 val momentId: String,
                                 val content: String, val isDeleted: Boolean,
                                 val image: String, val isVideo: Boolean): IModel
