/*
 * Builds the paged find-someone request, filling search fields from the current user and location
 * when it is created. find_type then picks both the sort order and the mark used to page, and each
 * find_type gets its own cache.
 */
package com.ixbeno.content.request

import com.ixbeno.UserService
import com.ixbeno.content.ListRequestModel
import com.ixbeno.content.response.PushUser
import com.ixbeno.utils.LocationHelper.LocationManager2
import com.ixbeno.utils.ResponseCache

data class GetFindSomeoneList(
    val find_type: String,
    val order_type: String = if("1356".contains(find_type)) "nearby" else "time", //time or nearby
    val sex_filter: String = UserService.instance.getUser()?.sex_filter?:"",
    val want_type: String = if(UserService.instance.getUser()?.type == "b") "d" else "b",
    val sex: String = UserService.instance.getUser()?.sex?:"",
    val user_type: String = UserService.instance.getUser()?.type?:"",
    val limit: String = "20",
    val longitude: String = LocationManager2.instance.getLongitude(),
    val latitude: String = LocationManager2.instance.getLatitude()
): ListRequestModel<PushUser>() {

    companion object{
        const val  daddyContact = "1"
        const val  daddyAvatar = "2"
        const val  daddyNearby = "3"
        const val  daddyLike = "4"
        const val  babyNearby = "5"
        const val  babyLike = "6"
        const val  babyAvatar = "7"
    }

    override val api_name = "get_find_someone_list"

    /**
     * The cache key includes find_type, so each list type keeps its own cached response.
     */
    override val cache: ResponseCache = ResponseCache(response().simpleName,"${api_name}_$find_type")
    override fun responseItem(): Class<PushUser> {
        return PushUser::class.java
    }

    // lists of these types page by distance, the others by online time
    override fun lastMark(data: PushUser) = if(when(find_type){
        daddyNearby, babyNearby, daddyContact, babyLike -> true
        else -> false
    }) data.nearby else data.online_date
}
