package com.ixbeno.items.moments

import com.adgvcxz.IModel

/**
 * One moment as the rows show it, in the order ItemMomentsMapper and ItemAdMomentsModel pass the
 * values. The row's view model changes likes, comments and the secret flag in place.
 * The other names the callers read a value under are the members below the constructor.
 */
open class ItemMomentsModel(
        @get:JvmName("momentIdValue") val momentId: String,
        val userId: String,
        val avatar: String,
        val ownerIsDaddy: Boolean,
        val nickname: String,
        val vip: Boolean,
        val verified: Boolean,
        val info: String,
        val content: String,
        val imageUrls: List<String>,
        val linkTitle: String,
        val time: String,
        @get:JvmName("commentList") var comments: List<ItemMomentsCommentModel>,
        var commentCount: Int,
        var like: Boolean,
        var likeCount: Int,
        val vipMedal: Boolean,
        val showDistance: Boolean,
        val showComments: Boolean,
        val isTop: Boolean,
        val location: String,
        val hasVideo: Boolean,
        val videoUrl: String,
        var viewSecret: Boolean,
        val isLink: Boolean,
        val link: String,
        val recommend: Boolean,
        val hashTagId: String,
        val hashTag: String
) : IModel {

    /** The row's position in its list (shown by PositionSelector). */
    var position: Int = 0

    val id: String get() = momentId
    val momentsId: String get() = momentId
    fun getMomentId(): String = momentId

    val momentsOwnerId: String get() = userId
    fun getWriterUserId(): String = userId
    val momentsOwnerName: String get() = nickname
    fun getWriterName(): String = nickname
    fun getWriterAvatar(): String = avatar

    fun isDaddy(): Boolean = ownerIsDaddy
    /** A daddy's verification is the income one, a baby's the beauty one. */
    fun isIncome(): Boolean = ownerIsDaddy
    fun isVip(): Boolean = vip
    fun isVerified(): Boolean = verified

    fun getMomentText(): String = content
    fun getCreateTime(): String = time
    fun getComments(): List<ItemMomentsCommentModel> = comments
    fun getCommentItems(): List<ItemMomentsCommentModel> = comments

    @get:JvmName("isLikedValue")
    val isLiked: Boolean get() = like
    fun isLiked(): Boolean = like
    val likeNumber: Int get() = likeCount

    val linkUrl: String get() = link
    val videoUnlocked: Boolean get() = viewSecret

    fun getTopicName(): String = hashTag
    /** A pinned moment is the promoted one among the recommended. */
    fun isPromote(): Boolean = isTop

    // Values the moment rows do not carry.
    fun getToUserId(): String = ""
    fun isAnonymous(): Boolean = false
    fun isBusiness(): Boolean = false
    fun isCertified(): Boolean = false
    fun isPrivate(): Boolean = false
}
