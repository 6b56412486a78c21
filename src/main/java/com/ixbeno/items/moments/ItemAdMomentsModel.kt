/*
 * Builds an advertisement entry for the moments feed from an avatar, username, content, images and
 * an ad URL; every other ItemMomentsModel argument is fixed, including the id "-1" and the
 * localized advertisement string.
 */
package com.ixbeno.items.moments

import com.torririx.base.util.extensions.getString
import com.sudy.les.R

class ItemAdMomentsModel(avatar: String, username: String, content: String, adUrl: String, images: List<String>)
    : ItemMomentsModel("-1", "", avatar, false, username, false, false,
        getString(R.string.advertisement), content, images, "", "", mutableListOf(), 0, false, 0, false, false, false, false,
        "", false, "", false, true, adUrl, false, "", "") {
}
