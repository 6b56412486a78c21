/*
 * Holds one card's user data; dx is the only var, set in place by ItemTapItViewModel.scan and read
 * by ItemTapItView to fade the like and skip icons.
 */
package com.ixbeno.items.tapit

import com.adgvcxz.IModel
import com.ixbeno.utils.enums.VerifyType

data class ItemTapItModel(
        val id: String,
        val username: String,
        val avatar: String,
        private val isDaddy: Boolean,
        val isVip: Boolean,
        val baseInfo: String,
        private val remark: String,
        val verifyType: VerifyType,
        val isLikeMe: Boolean,
        var dx: Int = 0) : IModel
