/*
 * Drives a three-level address picker for country, then state, then city. The country list is
 * built once at construction. The state and city lists start empty and are filled on demand by
 * pushing SetItems into their recycler models when a selection reaches mutate. mutate either emits
 * the event with SetLetters and SetIndexEvent to move to the next page, or posts an
 * AddressSelectedEvent on the EventBus when the picked level has no children or "all" is chosen.
 * scan then stores these values in the model, so state and city events depend on a country having
 * been set first.
 */
package com.ixbeno.ui.common

import com.adgvcxz.IEvent
import com.adgvcxz.IMutation
import com.adgvcxz.recyclerviewmodel.RecyclerModel
import com.adgvcxz.recyclerviewmodel.RecyclerViewModel
import com.torririx.base.BaseViewModel
import com.torririx.base.util.extensions.EventBus
import com.torririx.base.util.extensions.ResourceUtils
import com.sudy.les.R
import com.ixbeno.items.address.ItemAddressViewModel
import com.ixbeno.items.address.QuickLetterModel
import com.ixbeno.utils.AddressManager
import com.ixbeno.utils.AddressModel
import com.ixbeno.utils.AddressSelectedEvent
import com.ixbeno.utils.SetCity
import com.ixbeno.utils.SetCountry
import com.ixbeno.utils.SetIndexEvent
import com.ixbeno.utils.SetLetters
import com.ixbeno.utils.SetStateEvent
import com.ixbeno.utils.SudyAddress
import io.reactivex.Observable
import java.util.Locale
import com.adgvcxz.Event
import com.adgvcxz.ItemData
import com.adgvcxz.Mutation
import com.adgvcxz.recyclerviewmodel.RecyclerItem
import com.adgvcxz.recyclerviewmodel.SetItems
import com.adgvcxz.recyclerviewmodel.RecyclerSection

/**
 * When includeAll is true, every list gets an extra entry with the localized "all" text at the
 * top.
 */
class ChooseAddressViewModel(private val includeAll: Boolean) : BaseViewModel<ChooseAddressModel>() {
    private val addressManager: AddressManager = AddressManager()
    private val stateListModel: RecyclerViewModel = StateListModel()
    private val cityListModel: RecyclerViewModel = CityListModel()
    private val countryListModel: RecyclerViewModel
    private val initialModel: ChooseAddressModel

    init {
        val countries = addressManager.listCountries()
        countryListModel = object : RecyclerViewModel() {
            // The country section is built once here and never replaced, unlike the state and city
            // sections.
            private val section = RecyclerSection(prependAllOption(countries.toItems()))
            override val initModel: RecyclerModel get() = section
        }
        // Jump letters come only from entries flagged as letters, and each is cut to its first
        // character and upper-cased. For example, "b" becomes "B". Locale.US keeps the result the
        // same on any device locale.
        val letters = countries
                .filter { it.isLetter }
                .map { it.value.substring(0, 1).toUpperCase(Locale.US) }
        initialModel = ChooseAddressModel(letters)
    }

    override val initModel: ChooseAddressModel get() = initialModel

    fun getCityListModel() = cityListModel

    fun getCountryListModel() = countryListModel

    fun getStateListModel() = stateListModel

    override fun mutate(event: IEvent): Observable<IMutation> {
        // The model is read before this event is scanned, so it still holds the country and state
        // stored by earlier events.
        val model = currentModel()
        when (event) {
            is SetCountry -> {
                // The check compares against the localized "all" string, so any entry with that
                // exact text ends selection at once with an empty state and city.
                if (event.country == ResourceUtils.getString(R.string.all)) {
                    EventBus.post(AddressSelectedEvent(SudyAddress(event.country, "", "")))
                    return Observable.empty()
                }
                // States are tried first, and index 1 is the state page.
                val stateList = addressManager.listStates(event.country).toItems()
                if (stateList.isNotEmpty()) {
                    stateListModel.action
                            .onNext(SetItems(prependAllOption(stateList)))
                    // Letters are taken from the unprefixed list, so the "all" row never becomes a
                    // jump letter.
                    val letters = stateList.filterIsInstance<QuickLetterModel>().map { it.currentModel().value }
                    // The event itself is emitted first so scan stores the country before the
                    // letters and page index change.
                    return Observable.just(event, SetLetters(letters), SetIndexEvent(1))
                }
                // Countries without states list their cities directly
                val cityList = addressManager.listCities(event.country).toItems()
                if (cityList.isNotEmpty()) {
                    cityListModel.action.onNext(SetItems(prependAllOption(cityList)))
                    val letters = cityList.filterIsInstance<QuickLetterModel>().map { it.currentModel().value }
                    // Index 2 skips the state page and goes straight to the city page.
                    return Observable.just(event, SetLetters(letters), SetIndexEvent(2))
                }
                // With neither states nor cities, selection ends at country level and control
                // falls through to super.mutate.
                EventBus.post(AddressSelectedEvent(SudyAddress(event.country, "", "")))
            }
            is SetStateEvent -> {
                // The country comes from the model, so this only finds cities after a SetCountry
                // has been scanned.
                val cityList = addressManager.listCitiesInState(model.country, event.state).toItems()
                if (cityList.isNotEmpty()) {
                    cityListModel.action.onNext(SetItems(prependAllOption(cityList)))
                    val letters = cityList.filterIsInstance<QuickLetterModel>().map { it.currentModel().value }
                    return Observable.just(event, SetLetters(letters), SetIndexEvent(2))
                }
                // With no cities in the chosen state, the address is completed without a city.
                EventBus.post(AddressSelectedEvent(SudyAddress(model.country, event.state, "")))
            }
            is SetCity -> {
                // Builds the final address from whatever country and state the model currently
                // holds.
                EventBus.post(AddressSelectedEvent(SudyAddress(model.country, model.state, event.city)))
            }
        }
        return super.mutate(event)
    }

    /**
     * Changes the passed model in place and returns the same instance after the base scan has run.
     */
    override fun scan(model: ChooseAddressModel, action: IMutation): ChooseAddressModel {
        when (action) {
            is SetCountry -> {
                model.country = action.country
            }
            is SetStateEvent -> {
                model.state = action.state
            }
            is SetCity -> {
                model.city = action.city
            }
            is SetLetters -> {
                model.letters = action.letters
            }
            is SetIndexEvent -> {
                model.current = action.index
            }
        }
        super.scan(model, action)
        return model
    }

    private fun List<AddressModel>.toItems(): List<RecyclerItem<out ItemData>> {
        // Letter entries become QuickLetterModel headers, and all others become selectable
        // ItemAddressViewModel rows.
        return map { if (it.isLetter) QuickLetterModel(it.value) else ItemAddressViewModel(it.value) }
    }

    private fun prependAllOption(list: List<RecyclerItem<out ItemData>>): List<RecyclerItem<out ItemData>> {
        // For example, with includeAll true, [A, Alabama] becomes [All, A, Alabama]. With it
        // false, the list is returned unchanged.
        val prepend = if (includeAll) listOf(ItemAddressViewModel(ResourceUtils.getString(R.string.all))) else listOf()
        return prepend + list
    }

    /**
     * Empty until a SetItems arrives from mutate, the same as CityListModel.
     */
    private class StateListModel : RecyclerViewModel() {
        private val section = RecyclerSection()
        override val initModel: RecyclerModel get() {
            return section
        }
    }

    private class CityListModel : RecyclerViewModel() {
        private val section = RecyclerSection()
        override val initModel: RecyclerModel get() {
            return section
        }
    }
}

/** The name this view model reads the letter flag under. */
private val AddressModel.isLetter: Boolean get() = letter
/**
 * Exposes SetLetters' list under the name scan uses.
 */
private val SetLetters.letters: List<String> get() = list
