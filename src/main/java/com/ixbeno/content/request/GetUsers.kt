/*
 * Requests a list of UserInfo items for the filter group given in type_filter, sorted by
 * order_type. The search filters are filled in from a per-user cache when the object is built.
 * lastMark then picks the paging value from the last item received and, for filter "1", can switch
 * order_type to follow the data. The cache key is fixed at construction.
 */
package com.ixbeno.content.request

import com.ixbeno.UserService
import com.ixbeno.content.ListRequestModel
import com.ixbeno.content.other.SudyFilterModel
import com.ixbeno.content.response.UserInfo
import com.ixbeno.utils.ILCache
import com.ixbeno.utils.ResponseCache
import com.ixbeno.utils.x5.LocationManager2

data class GetUsers(
        var order_type: String,
        val type_filter: String,
        val type: String = UserService.instance.getUser()?.type.orEmpty(),//搜索用户类型
        val longitude: String = LocationManager2.instance.getLongitude(),
        val latitude: String = LocationManager2.instance.getLatitude(),
        val gender_wanted: String = UserService.instance.getSexFilterValue(),//性别
        val limit: String = 20.toString()//最大筛选数
) : ListRequestModel<UserInfo>() {
    var wanted_country: String = ""//搜索国家
    var wanted_state: String = ""//搜索省州
    var wanted_city: String = ""//搜索城市
    var min_age: String = ""//最小年龄
    var max_age: String = ""//最大年龄
    var last_online: String = ""//最后上线
    var user_with_contact_info: String = ""//是否包含联系方式

    // Restore the saved search filter from the encrypted cache file
    init {
        // The filter properties are declared above this block, so their "" initializers run first
        // and the cached values written here are kept.
        initFilter()
    }

    override val api_name: String get() = "user_info_list"

    /**
     * Evaluated once at construction, so a later order_type change made by lastMark does not alter
     * the key.
     */
    override val key: String = api_name + "_" + user_id + "_" + type_filter + "_" + order_type

    override fun responseItem(): Class<UserInfo> = UserInfo::class.java

    companion object {
        /**
         * Each factory gives "time" or "nearby" ordering; only type_filter differs.
         */
        fun nearby(time: Boolean) = GetUsers(if (time) "time" else "nearby", "1")
        fun verify(time: Boolean) = GetUsers(if (time) "time" else "nearby", "5")
        fun premium(time: Boolean) = GetUsers(if (time) "time" else "nearby", "6")
    }

    /**
     * For filter "1", a nearby of "999999999" or "1000000" switches ordering to "time" and uses
     * last_login_time, falling back to nearby. Any other nearby keeps "nearby" ordering; a nearby
     * of "0" yields "1". Filters "5" and "6" use the current order_type. Any other filter returns
     * null.
     */
    override fun lastMark(data: UserInfo): String? {
        var number: String? = "1"
        when (type_filter) {
            "1" -> {
                if (999999999.toString() == data.nearby || 1000000.toString() == data.nearby) {
                    order_type = "time"
                    number = data.last_login_time ?: data.nearby
                } else {
                    order_type = "nearby"
                    number = if (data.nearby != "0") data.nearby else number
                }
            }
            "5", "6" -> number = if (order_type == "time") data.last_login_time else data.nearby
            else -> number = null
        }
        return number
    }

    // Reload the saved search filter from the encrypted cache file
    fun initFilter() {
        // A missing or unreadable cache file (which the cache then clears) leaves every filter
        // field at the SudyFilterModel defaults.
        val model = ILCache.factory.create(UserService.instance.getUser()?.user_id)
                .getData(SudyFilterModel::class.java) ?: SudyFilterModel()
        wanted_country = model.country
        wanted_state = model.state
        wanted_city = model.city
        max_age = model.maxAge.toString()
        min_age = model.minAge.toString()
        user_with_contact_info = model.contact
        last_online = model.online
    }

}
