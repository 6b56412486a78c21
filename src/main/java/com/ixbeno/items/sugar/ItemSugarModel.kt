/*
 * Immutable data for one row of the sugar list, holding the sender's identity, avatar, sugar text,
 * time, VIP flag and verification type, as an IModel.
 */
package com.ixbeno.items.sugar

import com.adgvcxz.IModel
import com.ixbeno.utils.enums.VerifyType

data class ItemSugarModel(val sugarId: String,
                          val avatar: String,
                          val username: String,
                          val sugar: String,
                          val time: String,
                          val isVip: Boolean,
                          val verifyType: VerifyType,
                          val userId: String) : IModel
