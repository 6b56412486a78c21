/*
 * Drives a three-step picker of countries, states and cities, with each list shown by its own
 * RecyclerView inside a ViewFlipper. The view model's current step picks the visible flipper child
 * and the toolbar title, and its letters fill the side letter bar. A tap on an address row is read
 * from that list's current model, mapped to SetCountry, SetState or SetCity, and sent to the view
 * model's action. A tap on the letter bar scrolls the visible list to that letter's header. Any
 * AddressSelectedEvent on the event bus closes the screen.
 */
package com.ixbeno.ui.common

import android.content.Context
import android.os.Bundle
import android.widget.ViewFlipper
import androidx.appcompat.widget.Toolbar
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.adgvcxz.recyclerviewmodel.RecyclerAdapter
import com.torririx.base.util.extensions.EventBus
import com.torririx.base.util.extensions.ResourceUtils
import com.sudy.les.R
import com.ixbeno.ViewIds
import com.ixbeno.items.address.ItemAddressModel
import com.ixbeno.items.address.ItemAddressView
import com.ixbeno.items.address.ItemAddressViewModel
import com.ixbeno.items.address.QuickLetterItemView
import com.ixbeno.items.address.QuickLetterModel
import com.ixbeno.ui.base.BaseActivity
import com.ixbeno.utils.AddressSelectedEvent
import com.ixbeno.widgets.QuickLetterView
import org.jetbrains.anko.internals.AnkoInternals
import com.adgvcxz.action
import com.adgvcxz.bindLifecycle
import com.adgvcxz.recyclerviewmodel.itemSelected
import com.adgvcxz.toBind
import com.adgvcxz.ItemData
import com.adgvcxz.recyclerviewmodel.ItemViewBinder
import com.adgvcxz.recyclerviewmodel.RecyclerItem

class ChooseAddressActivity : BaseActivity<ChooseAddressViewModel, ChooseAddressModel>() {

    override val layoutId: Int = R.layout.activity_choose_address

    /**
     * The boolean stored under "data" by start is handed to the view model, and it is false when
     * the extra is missing.
     */
    override val viewModel: ChooseAddressViewModel by lazy {
        ChooseAddressViewModel(intent.getBooleanExtra("data", false))
    }

    companion object Launcher {
        /**
         * The flag goes under the key "data", which is the key the viewModel initializer reads.
         */
        fun start(context: Context, flag: Boolean) {
            AnkoInternals.internalStartActivity(context, ChooseAddressActivity::class.java, arrayOf("data" to flag))
        }
    }

    // Scrolls the visible list so that the letter header with the given index is at the top.
    private fun scrollToSection(position: Int) {
        // Only the list that the flipper is showing is scrolled, so a letter tap affects just the
        // current step.
        val view = findViewById<ViewFlipper>(ViewIds.locationFlipper).currentView
        if (view is RecyclerView) {
            val adapter = view.adapter
            if (adapter is RecyclerAdapter) {
                // The section counts down once per QuickLetterModel header. For example, position
                // 2 skips the first two headers and scrolls to the third. If position is past the
                // last header, nothing scrolls.
                var section = position
                for ((index, item) in adapter.viewModel.currentModel().items.withIndex()) {
                    if (item is QuickLetterModel) {
                        if (section == 0) {
                            (view.layoutManager as LinearLayoutManager).scrollToPositionWithOffset(index, 0)
                            break
                        }
                        section -= 1
                    }
                }
            }
        }
    }

    override fun initBinding() {

        // All three adapters share this factory: address rows get ItemAddressView, and any other
        // item is drawn as a letter header.
        val factory = { item: RecyclerItem<out ItemData> ->
            when (item) {
                is ItemAddressViewModel -> ItemAddressView() as ItemViewBinder<RecyclerItem<*>>
                else -> QuickLetterItemView() as ItemViewBinder<RecyclerItem<*>>
            }
        }
        // Each adapter is tied to its own list model, and the selection streams below look tapped
        // indexes up in that same model.
        findViewById<RecyclerView>(ViewIds.countryRecyclerView).adapter = RecyclerAdapter(viewModel.countryListModel, factory)
        findViewById<RecyclerView>(ViewIds.stateRecyclerView).adapter = RecyclerAdapter(viewModel.stateListModel, factory)
        findViewById<RecyclerView>(ViewIds.cityRecyclerView).adapter = RecyclerAdapter(viewModel.cityListModel, factory)

        viewModel.toBind {

            section {
                item {
                    value { letters }
                    behavior {
                        // The letter bar is refilled whenever the view model's letters value
                        // emits.
                        findViewById<QuickLetterView>(ViewIds.letter).setLetters(it)
                    }
                }
            }

            section {
                // distinctUntilChanged keeps the flipper and the title from being reset when the
                // step index emits the same value again.
                filter { distinctUntilChanged() }
                item {
                    value { current }
                    behavior {
                        // Steps 0, 1 and 2 set the countries, states and cities titles. Any other
                        // value leaves the title unchanged but is still passed to displayedChild.
                        when (it) {
                            0 -> supportActionBar?.title = ResourceUtils.getString(R.string.countries)
                            1 -> supportActionBar?.title = ResourceUtils.getString(R.string.states)
                            2 -> supportActionBar?.title = ResourceUtils.getString(R.string.cities)
                        }
                        findViewById<ViewFlipper>(ViewIds.locationFlipper).displayedChild = it
                    }
                }
            }

        }.bindLifecycle(disposables)

        (findViewById<RecyclerView>(ViewIds.countryRecyclerView).adapter as RecyclerAdapter)
            .itemSelected()
            .map { viewModel.countryListModel.currentModel().items[it].currentModel() }
            .ofType(ItemAddressModel::class.java)
            .map(CountryItemMapper)
            .action(viewModel.action)
            .bindLifecycle(disposables)


        (findViewById<RecyclerView>(ViewIds.stateRecyclerView).adapter as RecyclerAdapter)
            .itemSelected()
            .map { viewModel.stateListModel.currentModel().items[it].currentModel() }
            .ofType(ItemAddressModel::class.java)
            .map(StateItemMapper)
            .action(viewModel.action)
            .bindLifecycle(disposables)

        (findViewById<RecyclerView>(ViewIds.cityRecyclerView).adapter as RecyclerAdapter)
            .itemSelected()
            .map { viewModel.cityListModel.currentModel().items[it].currentModel() }
            .ofType(ItemAddressModel::class.java)
            .map(CityItemMapper)
            .action(viewModel.action)
            .bindLifecycle(disposables)



        // LetterFilter drops negative indexes, and distinctUntilChanged stops the list from
        // re-scrolling while the same letter is reported again.
        findViewById<QuickLetterView>(ViewIds.letter)
            .action
            .filter(LetterFilter)
            .distinctUntilChanged()
            .subscribe { scrollToSection(it) }
            .bindLifecycle(disposables)

        // Completing a selection anywhere that posts AddressSelectedEvent closes this picker, and
        // the subscription is tied to disposables like the others.
        EventBus.observe(AddressSelectedEvent::class.java)
            .subscribe { finish() }
            .bindLifecycle(disposables)
    }

    override fun initView(bundle: Bundle?) {
        // Every list needs a LinearLayoutManager because scrollToSection casts the layout manager
        // to that type.
        findViewById<RecyclerView>(ViewIds.countryRecyclerView).layoutManager = LinearLayoutManager(this)
        findViewById<RecyclerView>(ViewIds.stateRecyclerView).layoutManager = LinearLayoutManager(this)
        findViewById<RecyclerView>(ViewIds.cityRecyclerView).layoutManager = LinearLayoutManager(this)
        // The starting title matches step 0, the countries list.
        supportActionBar?.title = ResourceUtils.getString(R.string.countries)
        findViewById<Toolbar>(ViewIds.toolbar).navigationIcon = ResourceUtils.getDrawable(R.mipmap.ic_editprofile_back)
    }
}

// The screen reads the view model's three list models as properties.
private val ChooseAddressViewModel.cityListModel get() = getCityListModel()
private val ChooseAddressViewModel.countryListModel get() = getCountryListModel()
private val ChooseAddressViewModel.stateListModel get() = getStateListModel()

