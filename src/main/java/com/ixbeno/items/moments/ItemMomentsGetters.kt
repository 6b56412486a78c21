package com.ixbeno.items.moments

import android.view.View
import com.ixbeno.UserService
import com.torririx.base.util.extensions.ModelScope

/** The binder a moment row's fields are bound with (ItemMomentsBindLambda). */
typealias ItemMomentsModelScope = ModelScope<ItemMomentsModel>

/** Any moment row binder / row view model (the row listeners take them without type arguments). */
typealias AnyItemMomentsView = ItemMomentsView<*, *>
typealias AnyItemMomentsViewModel = BaseItemMomentsViewModel<*>

// The row fields ItemMomentsBindLambda binds, read from the moment's model.
val infoGetter: ItemMomentsModel.() -> String = { info }
val avatarGetter: ItemMomentsModel.() -> String = { avatar }
val usernameGetter: ItemMomentsModel.() -> String = { nickname }
val contentGetter: ItemMomentsModel.() -> String = { content }
val timeGetter: ItemMomentsModel.() -> String = { time }
val locationGetter: ItemMomentsModel.() -> String = { location }
/** The distance is part of [ItemMomentsModel.info]; the row's own distance field stays hidden. */
val distanceGetter: ItemMomentsModel.() -> String = { "" }
val commentCountGetter: ItemMomentsModel.() -> Int = { commentCount }
val likeCountGetter: ItemMomentsModel.() -> Int = { likeCount }
val distanceImageGetter: ItemMomentsModel.() -> Int = { if (showDistance) View.VISIBLE else View.GONE }
val vipMedalGetter: ItemMomentsModel.() -> Boolean = { vipMedal }
val vipGetter: ItemMomentsModel.() -> Boolean = { vip }
val verifyGetter: ItemMomentsModel.() -> Boolean = { verified }
val commentVisibleGetter: ItemMomentsModel.() -> Boolean = { showComments && comments.isNotEmpty() }
val recommendGetter: ItemMomentsModel.() -> Boolean = { recommend }
/** Ads (link moments) show no location, distance, like, comment or more. */
val hideDetailsGetter: ItemMomentsModel.() -> Boolean = { isLink }
val likedGetter: ItemMomentsModel.() -> Boolean = { like }
val playGetter: ItemMomentsModel.() -> Boolean = { hasVideo }
val isOwnGetter: ItemMomentsModel.() -> Boolean = { UserService.user?.user_id == userId }
val imagesGetter: ItemMomentsModel.() -> List<String> = { imageUrls }
val commentsGetter: ItemMomentsModel.() -> List<ItemMomentsCommentModel> = { comments }
val hashTagGetter: ItemMomentsModel.() -> String = { hashTag }
val recommendTipsGetter: ItemMomentsModel.() -> Boolean = { isTop }
