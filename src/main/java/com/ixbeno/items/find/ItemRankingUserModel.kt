/*
 * Holds one user's entry in a ranking list, with its rank and count kept as strings.
 */
package com.ixbeno.items.find

import com.adgvcxz.ItemData
import com.ixbeno.utils.enums.VerifyType

/**
 * No parsing happens here, so ranking and count are shown exactly as they arrive.
 */
data class ItemRankingUserModel(val avatar: String,
                                val name: String,
                                val userId: String,
                                val ranking: String,
                                val isVIP: Boolean,
                                val verifyInfo: VerifyType,
                                val count: String) : ItemData {
    // The names the ranking and weekly rows read these fields by.
    val userName get() = name
    val isVip get() = isVIP
    val vip get() = isVIP
    val verifyType get() = verifyInfo
    val number get() = count
}
