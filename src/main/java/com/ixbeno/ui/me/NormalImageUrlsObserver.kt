/*
 * Delegated-property observer for the fragment's normal image list. A change to the first URL
 * updates the stored user's avatar and calls setSecret(true) on the fragment. A change to any
 * later entry rewrites the cached user detail and posts a user-update event. Both checks are
 * skipped while the previous list is empty, and the six normal image views are refreshed on every
 * assignment.
 */
package com.ixbeno.ui.me

import android.view.View
import com.torririx.base.util.extensions.EventBus
import com.sudy.les.R
import com.ixbeno.UserService
import com.ixbeno.content.response.ImageUrl
import com.ixbeno.network.request.UserDetailRequest
import com.ixbeno.utils.UserUpdatedEvent
import com.ixbeno.utils.ex.GlideBuilder
import kotlin.properties.ObservableProperty
import kotlin.reflect.KProperty

class NormalImageUrlsObserver(private val fragment: EditProfileImageFragment, oldValue: List<ImageUrl>) : ObservableProperty<List<ImageUrl>>(oldValue) {
    override fun afterChange(property: KProperty<*>, oldValue: List<ImageUrl>, newValue: List<ImageUrl>) {
        if (oldValue.isNotEmpty() && oldValue.first()?.image_url != newValue.firstOrNull()?.image_url) {
            UserService.instance.updateUserAction {
                // The first image serves as the avatar; if the new list is empty, the avatar keeps
                // its current value.
                avatar = newValue.firstOrNull()?.image_url ?: avatar
            }
            fragment.setSecret(true)
        }
        if (oldValue.isNotEmpty() && oldValue.drop(1) != newValue.drop(1)) {
            val userId = UserService.instance.user?.user_id ?: ""
            fun virtualCache() = UserDetailRequest(userId)

            // The new list goes first, followed by cached entries whose image_type is not "0". For
            // example, two new URLs plus three such entries give five images.
            virtualCache().cache?.save(fragment.userDetail.copy(image_urls = (newValue + fragment.userDetail.image_urls.filter { it.image_type != "0" })))
            EventBus.post(UserUpdatedEvent(UserService.instance.user!!))
        }
        val newList = if (newValue.size > 6) newValue.take(6) else newValue
        fragment.normalImageViews.take(newList.size).forEachIndexed { index, photoView ->
            photoView.visibility = View.VISIBLE
            GlideBuilder(photoView, newList[index].image_url).apply {
                setErrorRes(R.mipmap.imgdefault_sudy_corner)
            }.display()
        }
        fragment.normalImageViews.takeLast(6 - newList.size).forEach {
            it.visibility = View.GONE
        }
    }
}
