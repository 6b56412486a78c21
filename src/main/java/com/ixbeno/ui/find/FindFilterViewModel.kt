/*
 * Builds the find-screen filter state and keeps it current. On creation it loads the user's saved
 * filter from the response cache. When a one-shot location flag is set, it replaces the location
 * with the user's own country, state or city, chosen by cached user counts. After that, local
 * mutations and address events from the event bus are folded by scan into that same model
 * instance. A nested list view model shows hot locations and marks the saved city as selected.
 */
package com.ixbeno.ui.find

import com.torririx.base.BaseViewModel
import com.torririx.base.util.extensions.EventBus
import com.torririx.base.util.extensions.ResourceUtils
import com.torririx.base.util.extensions.toObservable
import com.sudy.les.R
import com.ixbeno.UserService
import com.ixbeno.content.IListRequestModel
import com.ixbeno.content.getCache
import com.ixbeno.content.other.SudyFilterModel
import com.ixbeno.content.request.GetFilterLocation
import com.ixbeno.content.request.GetHotCityInfo
import com.ixbeno.content.response.FilterLocation
import com.ixbeno.content.response.HotCountry
import com.ixbeno.items.find.filter.ItemFilterLocationViewModel
import com.ixbeno.network.base.BaseListRequest
import com.ixbeno.ui.base.BaseRecyclerViewModel
import com.ixbeno.utils.AddressSelectedEvent
import com.ixbeno.utils.FilterContact
import com.ixbeno.utils.ResponseCache
import com.ixbeno.utils.SetDistance
import com.ixbeno.utils.SetMaxAge
import com.ixbeno.utils.SetMinAge
import com.ixbeno.utils.SetOnline
import com.ixbeno.utils.Translator
import io.reactivex.Observable

class FindFilterViewModel : BaseViewModel<FindFilterModel>() {
    /**
     * Lists hot locations from GetHotCityInfo. An item is flagged selected when its city_name
     * equals the saved filter's city, both for cached items and for items built later.
     */
    class HotCountryListViewModel(private val filterModel: SudyFilterModel) :
        BaseRecyclerViewModel<HotCountry>() {
        private val countryRequest: HotCountryListRequest = HotCountryListRequest(GetHotCityInfo())
        /**
         * Starts from countryRequest.cachedList(), so items can appear before fetchData runs; each
         * item's selection flag is fixed when it is built.
         */
        private val listModel = com.adgvcxz.recyclerviewmodel.RecyclerModel(countryRequest.cachedList().map {
            ItemFilterLocationViewModel(it, filterModel.city == it.city_name)
        }, false, false)

        /**
         * Pull-to-refresh and plain loads issue the same request, since isPullToRefresh is
         * ignored.
         */
        override fun fetchData(isPullToRefresh: Boolean): Observable<List<HotCountry>> {
            return countryRequest.requestList()
        }

        override fun createItem(
            index: Int,
            model: HotCountry
        ): Observable<com.adgvcxz.recyclerviewmodel.RecyclerItemViewModel<out com.adgvcxz.IModel>> {
            return ItemFilterLocationViewModel(model, filterModel.city == model.city_name).toObservable()
        }

        override val initModel: com.adgvcxz.recyclerviewmodel.RecyclerModel get() = listModel

        class HotCountryListRequest(model: IListRequestModel<HotCountry>) : BaseListRequest<HotCountry>(model)

    }

    /**
     * Built once in init and returned as initModel; scan then mutates this same instance.
     */
    private val filter: FindFilterModel
    val countryList: BaseRecyclerViewModel<HotCountry>

    init {
        // The saved filter is cached per user id; when nothing is cached, a default
        // SudyFilterModel is used.
        val filterModel = ResponseCache.factory.create(UserService.getUser()?.user_id)
            .getValue<SudyFilterModel>() ?: SudyFilterModel()

        filter = filterModel.let {

            // Cached location counts decide how wide the prefilled location is; with no cached
            // location or no user, the saved filter is copied unchanged.
            val location = GetFilterLocation().getCache().getValue<FilterLocation>()
            val user = UserService.getUser()

            val userCache = if (user != null && location != null) {
                UserService.getUserCache()
            } else {
                null
            }

            // While the location flag is 1, reset it and prefill the filter with the user's own location
            if (user != null &&
                location != null && userCache != null && userCache.getInt2(
                    "GetLocation",
                    2
                ) == 1 && !Translator.isEmpty(
                    location.user_count_country
                )
            ) {
                // The flag is written back to 2 before the counts are checked, so the prefill is
                // tried only once, even when every count is below 100.
                UserService.getUserCache()?.edit2()
                    ?.putInt("GetLocation", 2)
                    ?.apply()
                // Counts are strings, and unparseable values count as 0. For example, city "150"
                // keeps country, state and city, while city "40" with state "250" keeps country
                // and state and blanks city. These prefilled branches leave contact at its default
                // of false.
                if ((location.user_count_city.toIntOrNull() ?: 0) >= 100) {
                        FindFilterModel(
                            it.online,
                            user.country,
                            user.state,
                            user.city,
                            it.minAge,
                            it.maxAge,
                            it.distance
                        )
                } else {
                    if ((location.user_count_state.toIntOrNull() ?: 0) >= 100) {
                        FindFilterModel(
                            it.online,
                            user.country,
                            user.state,
                            "",
                            it.minAge,
                            it.maxAge,
                            it.distance
                        )
                    } else {
                        if ((location.user_count_country.toIntOrNull() ?: 0) >= 100) {
                            FindFilterModel(
                                it.online,
                                user.country,
                                "",
                                "",
                                it.minAge,
                                it.maxAge,
                                it.distance
                            )
                        } else {
                            // All counts are under 100, so the saved filter is used, with contact
                            // true only when it was stored as "1".
                            FindFilterModel(
                                it.online,
                                it.country,
                                it.state,
                                it.city,
                                it.minAge,
                                it.maxAge,
                                it.distance,
                                it.contact == "1"
                            )
                        }
                    }
                }
            } else {
                FindFilterModel(
                    it.online,
                    it.country,
                    it.state,
                    it.city,
                    it.minAge,
                    it.maxAge,
                    it.distance,
                    it.contact == "1"
                )
            }
        }
        // The hot list receives the raw saved filter, so its selection follows the saved city even
        // when the prefill above chose a different one.
        countryList = HotCountryListViewModel(filterModel)
    }

    /**
     * Address picks published on the EventBus join the same mutation stream, so scan handles them
     * like local actions.
     */
    override fun transformMutation(mutation: Observable<com.adgvcxz.IMutation>): Observable<com.adgvcxz.IMutation> {
        return Observable.merge(
            EventBus.observe(
                AddressSelectedEvent::class.java
            ), mutation
        )
    }

    /**
     * Mutates the passed model in place and returns that same instance after the base scan runs;
     * any other mutation reaches only super.scan.
     */
    override fun scan(
        model: FindFilterModel,
        mutation: com.adgvcxz.IMutation
    ): FindFilterModel {
        when (mutation) {
            is SetOnline -> model.online = mutation.online
            is SetMinAge -> model.minAge = mutation.age
            is SetMaxAge -> model.maxAge = mutation.age
            is SetDistance -> model.distance = mutation.distance
            is AddressSelectedEvent -> {
                // The localized "all" label is stored as an empty string, the same form the
                // prefill uses for a level left open. City, state and country are each checked on
                // their own.
                if(mutation.address.city == ResourceUtils.getString(R.string.all))
                    model.city = ""
                else
                    model.city = mutation.address.city

                if(mutation.address.state == ResourceUtils.getString(R.string.all))
                    model.state = ""
                else
                model.state = mutation.address.state

                if(mutation.address.country == ResourceUtils.getString(R.string.all))
                    model.country = ""
                else
                model.country = mutation.address.country
            }
            is FilterContact -> model.contact = mutation.filter
        }
        super.scan(model, mutation)
        return model
    }

    override val initModel: FindFilterModel get() = filter
}
