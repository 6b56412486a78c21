/*
 * Holds the display data for one recycler item that shows two users side by side, with fields
 * suffixed 1 and 2 for each slot. The fields are var so that a view model can overwrite them in
 * place.
 */
package com.ixbeno.items.find.push

import com.adgvcxz.IModel

data class ItemUserPushModel(
        val type: String,
        var userId1: String,
        var username1: String,
        var avatar1: String,
        var baseInfo1: String,
        var contact1: String,
        var imageCount1: String,
        var videoCount1: String,
        var voiceCount1: String,
        var nearby1: String,
        var vip1: Boolean,
        var verify1: Boolean,
        var daddy1: Boolean,
        var userId2: String,
        var username2: String,
        var avatar2: String,
        var baseInfo2: String,
        var contact2: String,
        var imageCount2: String,
        var videoCount2: String,
        var voiceCount2: String,
        var nearby2: String,
        var vip2: Boolean,
        var verify2: Boolean,
        var daddy2: Boolean) : IModel
