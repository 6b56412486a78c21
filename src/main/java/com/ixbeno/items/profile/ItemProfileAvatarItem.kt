/*
 * Keeps the state of a profile's avatar row: images tagged by kind, the video, and like and
 * secret-view flags. The constructor decides whether secret images are viewable, builds the tagged
 * list and stores it as the initial model. Like and secret-view changes arrive only as ToggleLike
 * and ViewSecretChanged posts on the EventBus. transformMutation lets in those posts for this
 * user, and scan applies them to the model.
 */
package com.ixbeno.items.profile

import com.adgvcxz.IEvent
import com.adgvcxz.IMutation
import com.adgvcxz.recyclerviewmodel.RecyclerItemViewModel
import com.torririx.base.util.extensions.EventBus
import com.torririx.base.util.extensions.handleErrors
import com.ixbeno.UserService
import com.ixbeno.content.request.LikeOrNot
import com.ixbeno.content.request.UploadRecommendStatistics
import com.ixbeno.content.response.UserDetail
import com.ixbeno.content.response.UserProfile
import com.ixbeno.utils.LikeClickEvent
import com.ixbeno.utils.ToggleLike
import com.ixbeno.utils.ViewSecretChanged
import com.ixbeno.utils.ex.loading
import io.reactivex.Observable

class ItemProfileAvatarItem(user: UserProfile, detail: UserDetail) : RecyclerItemViewModel<ItemProfileAvatarModel>() {

    private val avatarModel: ItemProfileAvatarModel

    init {
        var can = detail.can_view_secret_info == "1"
        if (!can) {
            val u = UserService.instance.user
            // Without the server flag, the viewer may still see secrets if it is the same user, or
            // if it is VIP and not isDaddy; for example, a VIP, non-daddy viewer of another
            // profile gets can = true.
            can = !(u?.user_id != user.user_id
                    && (UserService.instance.isDaddy() || !UserService.instance.isVip()))
        }
        avatarModel = ItemProfileAvatarModel(user.user_id, user.type == "b", buildImageList(user, detail, can),
                detail.video_url, detail.is_follow() == "1", user.isVip(), canView = can)
    }

    override val initModel: ItemProfileAvatarModel get() {
        return avatarModel
    }

    override fun transformMutation(mutation: Observable<IMutation>): Observable<IMutation> {
        // Only the events for this userId pass.
        return Observable.mergeArray(super.transformMutation(mutation), EventBus.observe(ToggleLike::class.java).filter { it.userId == currentModel().userId },
                EventBus.observe(ViewSecretChanged::class.java).filter { it.userId == currentModel().userId })
    }

    // Pair.first is the image kind: 0 photo, 1 locked secret photo, 2 visible secret photo,
    // 3 video frame, 4 verification image, 5 placeholder made from the first photo
    private fun buildImageList(user: UserProfile, detail: UserDetail, can: Boolean): List<Pair<Int, String>> {
        // With no image_urls the avatar is the only photo; otherwise only type "0" entries count,
        // so a list holding just secret images leaves no regular photos.
        val global = if (detail.image_urls.isEmpty()) listOf(0 to user.avatar) else {
            detail.image_urls.filter { it.image_type == "0" }.map { 0 to it.image_url }
        }

        val frameVideo = if (detail.video_frame_image.isNotEmpty()) listOf(3 to detail.video_frame_image) else emptyList<Pair<Int, String>>()

        val secret = detail.image_urls.filter {
            it.image_type == "1"
        }.map { (if (can) 2 else 1) to it.image_url }

        // On one's own profile a verification image (kind 4) appears only when is_verify is "2".
        // For other profiles, the unverified case becomes a kind 5 placeholder built from the
        // first photo's URL.
        val beauty = if (UserService.instance.user?.user_id == user.user_id) {
            if (user.isDaddy()) {
                if (user.is_verify() == "2") listOf(4 to user.net_assets) else emptyList()
            } else {
                if (detail.beauty_img.isNotEmpty() && user.is_verify() == "2") listOf(4 to detail.beauty_img) else emptyList()
            }
        } else {
            if (user.isDaddy()) {
                if (user.is_verify() == "2") listOf(4 to user.net_assets) else listOf(5 to global.firstOrNull()?.second.orEmpty())
            } else if (detail.beauty_img.isNotEmpty() && user.is_verify() == "2") listOf(4 to detail.beauty_img) else listOf(5 to global.firstOrNull()?.second.orEmpty())
        }

        // Display order is photos, video frame, secret images, then the verification image or
        // placeholder.
        return global + frameVideo + secret + beauty
    }

    override fun scan(model: ItemProfileAvatarModel, mutation: IMutation): ItemProfileAvatarModel {
        when (mutation) {
            is ToggleLike -> {
                model.liked = mutation.isLike
            }
            is ViewSecretChanged -> {
                // Unlocks every locked secret image in place and keeps its URL.
                model.images = model.images.map { if (it.first == 1) 2 to it.second else it }
                model.canView = true
            }
        }
        return super.scan(model, mutation)
    }

    override fun mutate(event: IEvent): Observable<IMutation> {
        return when (event) {
            // The row changes only through the bus: flatMap drops the response. The posted
            // ToggleLike, with its liked state taken from is_follow, comes back through
            // transformMutation to each avatar row for this user.
            LikeClickEvent.instance -> LikeOrNot(currentModel().userId).request().loading().handleErrors().doOnNext {
                UploadRecommendStatistics(currentModel().userId, "2").request().handleErrors().subscribe()
                EventBus.post(ToggleLike(currentModel().userId, it.is_follow() == "1"))
            }.flatMap { Observable.empty<IMutation>() }
            else -> super.mutate(event)
        }
    }

}
