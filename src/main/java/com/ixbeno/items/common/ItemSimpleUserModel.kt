/*
 * Holds the fields a simple user row shows, with value equality: two instances that agree on every
 * constructor field count as the same item.
 */
package com.ixbeno.items.common

import com.adgvcxz.IModel
import com.ixbeno.utils.enums.VerifyType

class ItemSimpleUserModel(
    val id: String,
    val username: String,
    val avatar: String,
    private val isDaddy: Boolean,
    val isVip: Boolean,
    val baseInfo: String,
    val remark: String,
    val verifyType: VerifyType
): IModel {
    // The name the list screens read id under.
    val userId get() = id
    /**
     * A second read-only name for avatar that returns the stored string.
     */
    val avatarUrl get() = avatar

    /**
     * Equal only when other is the same class and all eight constructor fields match, including
     * the private isDaddy.
     */
    override fun equals(other: Any?): Boolean {
        if(this === other){
            return true
        }
        if(other !is ItemSimpleUserModel){
            return false
        }
        return if(
            id == other.id &&
            username == other.username &&
            avatar == other.avatar &&
            isDaddy == other.isDaddy &&
            isVip == other.isVip &&
            baseInfo == other.baseInfo &&
            remark == other.remark &&
            verifyType == other.verifyType
        ){
            true
        }else{
            false
        }
    }

    /**
     * Folds the same eight fields as equals with a 31 multiplier, so equal models get equal
     * hashes; each Boolean adds 1 when true and 0 when false.
     */
    override fun hashCode(): Int {
        var result = id?.hashCode() ?: 0
        result = 31 * result + (username?.hashCode() ?: 0)
        result = 31 * result + (avatar?.hashCode() ?: 0)
        result = 31 * result + (if (isDaddy) 1 else 0)
        result = 31 * result + (if (isVip) 1 else 0)
        result = 31 * result + (baseInfo?.hashCode() ?: 0)
        result = 31 * result + (remark?.hashCode() ?: 0)
        result = 31 * result + (verifyType?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String {
        return "ItemSimpleUserModel(id=$id, username=$username, avatar=$avatar, isDaddy=$isDaddy, isVip=$isVip, baseInfo=$baseInfo, remark=$remark, verifyType=$verifyType)"
    }
}
