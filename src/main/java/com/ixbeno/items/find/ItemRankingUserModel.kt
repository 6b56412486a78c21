package com.ixbeno.items.find

import com.adgvcxz.IModel
import com.ixbeno.utils.enums.VerifyType

/**
 * Row data for one ranking entry; ranking and number stay display strings.
 */
data class ItemRankingUserModel(val avatar: String,
                                val userName: String,
                                val userId: String,
                                val ranking: String,
                                val isVip: Boolean,
                                val verifyType: VerifyType,
                                val number: String) : IModel
