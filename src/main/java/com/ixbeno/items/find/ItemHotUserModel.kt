/*
 * Holds the data for one user entry in a list: profile text, verification badge type, VIP flag,
 * contact and media counts, and a like flag that can change after the object is built. It
 * implements IModel so the recyclerviewmodel item layer can hold it as an item's state.
 */
package com.ixbeno.items.find

import com.adgvcxz.IModel
import com.ixbeno.utils.enums.VerifyType

/**
 * Because this is a data class, equals, hashCode and copy cover every constructor value, including
 * the mutable isLike, so toggling the like flag makes an otherwise equal copy compare unequal.
 */
data class ItemHotUserModel(val userId: String,
                            val username: String,
                            val avatar: String,
                            val baseInfo: String,
                            val verifyType: VerifyType,
                            val isVip: Boolean,
                            val contact: Int,
                            val imageCount: Int,
                            val videoCount: Int,
                            val voiceCount: Int,
                            val recommendContent: Int,
                            val baseInfo2: String,
                            private val sexFilter: String,
                            var isLike: Boolean,
                            private var onlineDate: String) : IModel {

    /**
     * It has no members here, but it gives ItemHotUserModel.Companion as a receiver for extension
     * functions.
     */
    companion object

    // The setter form ItemHotUserViewModel calls.
    @JvmName("updateLike")
    fun setLike(like: Boolean) {
        // The JvmName rename is required because the var isLike already produces a JVM setter
        // setLike(Boolean), and without it the two declarations would clash.
        isLike = like
    }
}
