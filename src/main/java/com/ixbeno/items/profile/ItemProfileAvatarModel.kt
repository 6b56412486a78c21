/*
 * Mutable state of the avatar row. scan changes liked, images and canView in place after bus
 * events.
 */
package com.ixbeno.items.profile

import com.adgvcxz.IModel
data class ItemProfileAvatarModel(
        val userId: String,
        val baby: Boolean = false,
        var images: List<Pair<Int, String>> = ArrayList(),
        var video: String = "",
        var liked: Boolean = false,
        var premium: Boolean = false,
        var number: Int = 0,
        var position: Int = 0,
        var canView: Boolean = false,
        var block: Boolean? = false) : IModel
