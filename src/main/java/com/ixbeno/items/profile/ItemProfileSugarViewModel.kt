/*
 * Shows a user's sugars as a list of child items, each with an icon and an "x" count, inside a
 * profile list item. A subclass turns a UserDetail into (sugar id, count) pairs through
 * loadSugars. An inner list view model makes one child item per pair, and the binder draws each
 * item and opens a SugarInfoDialog on click. When the instance is an
 * ItemProfileIncreaseSugarViewModel, a SendSugarSuccessEvent raises the matching count in place or
 * adds a new item.
 */
package com.ixbeno.items.profile

import android.widget.TextView
import com.adgvcxz.IEvent
import com.adgvcxz.IMutation
import com.adgvcxz.recyclerviewmodel.ItemViewHolder
import com.torririx.base.util.extensions.bindProperty
import com.torririx.base.util.extensions.bindViewModel
import com.torririx.base.util.extensions.toObservable
import com.sudy.les.R
import com.ixbeno.ViewIds
import com.ixbeno.content.response.UserDetail
import com.ixbeno.dialog.SugarInfoDialog
import com.ixbeno.items.base.BaseItemRecyclerViewModel
import com.ixbeno.network.base.ListLoader
import com.ixbeno.network.request.shop.SugarRequest
import com.ixbeno.ui.base.BaseRequestListViewModel
import com.ixbeno.utils.SendSugarSuccessEvent
import com.ixbeno.utils.ex.GlideBuilder
import com.ixbeno.utils.ex.loading
import com.ixbeno.widgets.SquareImageView
import io.reactivex.Observable
import com.adgvcxz.autoDisposable
import com.adgvcxz.Event
import com.adgvcxz.ItemData
import com.adgvcxz.Mutation
import com.adgvcxz.recyclerviewmodel.ItemViewBinder
import com.adgvcxz.recyclerviewmodel.ItemsSection
import com.adgvcxz.recyclerviewmodel.RecyclerItem

/**
 * The detail is captured by the loader in listViewModel, so every list request calls loadSugars
 * again with this same UserDetail.
 */
abstract class ItemProfileSugarViewModel(detail: UserDetail) : BaseItemRecyclerViewModel<Pair<String, String>, ItemProfileSugarModel>() {

    data class ItemProfileChildSugarModel(val sugarId: String, val number: String) : ItemData

    /**
     * Each pair is (sugar id, count as text), and the order of the list becomes the order of the
     * items.
     */
    abstract fun loadSugars(detail: UserDetail): List<Pair<String, String>>

    override fun getListViewModel() = listViewModel

    override fun createItemBinder(item: RecyclerItem<out ItemData>) = ItemProfileChildSugarView()

    inner class ItemProfileChildSugarView : ItemViewBinder<ItemProfileChildSugarViewModel> {
        override val layoutId: Int get() = R.layout.item_profile_sugar

        override fun bind(viewHolder: ItemViewHolder, viewModel: ItemProfileChildSugarViewModel, position: Int) {
            super.bind(viewHolder, viewModel, position)
            val itemView = viewHolder.itemView
            viewModel.bindViewModel(viewHolder.disposeBag) {
                bindProperty({
                    // The icon URL comes from the sugars list read at construction; an id missing
                    // from that list passes an empty string to GlideBuilder.
                    sugars.firstOrNull { sugar -> sugar.sugar_id == sugarId }?.sugar_icon ?: ""
                }, {
                    GlideBuilder(itemView.findViewById<SquareImageView>(ViewIds.sugar), this)
                            .display()
                })
                bindProperty({
                    number
                }, {
                    // The count text is shown as given, so "3" displays as "x3".
                    itemView.findViewById<TextView>(ViewIds.sugarCount).text = "x$this"
                })
            }
            // On click the sugar is taken from the cached list if it is there; otherwise the full
            // list is requested with a loading indicator and searched. A miss there completes
            // empty, so no dialog opens. The subscription is disposed with the view holder's bag.
            itemView.setOnClickListener {
                (sugars.firstOrNull { sugar ->
                    sugar.sugar_id == viewModel.currentState.sugarId
                }?.toObservable() ?: SugarRequest.instance.requestList().loading().flatMap {
                    it.firstOrNull { sugar ->
                        sugar.sugar_id == viewModel.currentState.sugarId
                    }?.toObservable() ?: Observable.empty()
                }).subscribe {
                    SugarInfoDialog(itemView.context, it).showWithSize()
                }.autoDisposable(viewHolder.disposeBag)
            }
        }
    }

    inner class ItemProfileChildSugarViewModel(data: Pair<String, String>) : RecyclerItem<ItemProfileChildSugarModel>() {
        override val initModel = ItemProfileChildSugarModel(data.first, data.second)
    }

    /**
     * This is read once when the view model is created, and both the icon lookup and the click
     * handler search this same snapshot.
     */
    private val sugars = SugarRequest.instance.cachedList()

    private val listViewModel = object : BaseRequestListViewModel<ListLoader<Pair<String, String>>, Pair<String, String>>(
            object : ListLoader<Pair<String, String>> {
                override fun requestList(refresh: Boolean?) = loadSugars(detail).toObservable()
            }) {
        override fun createItem(index: Int, model: Pair<String, String>): Observable<RecyclerItem<out ItemData>> = ItemProfileChildSugarViewModel(model).toObservable()

        override fun request(refresh: Boolean): Observable<Mutation> {
            // needsRefresh is set once the request stream terminates, whether it completed or
            // failed.
            return super.request(refresh).doAfterTerminate {
                this@ItemProfileSugarViewModel.needsRefresh = true
            }
        }

        override fun mutate(event: IEvent): Observable<IMutation> {
            // A sent sugar raises the count of its item, or is appended with a count of one
            if (event is SendSugarSuccessEvent && this@ItemProfileSugarViewModel is ItemProfileIncreaseSugarViewModel) {
                // The current child items are copied into a new mutable list for the ItemsSection
                // mutation, and filterIsInstance leaves out anything that is not a child sugar
                // item.
                val items = ArrayList(currentState.items.filterIsInstance<ItemProfileChildSugarViewModel>())
                items.forEachIndexed { index, childItem ->
                    if (childItem.currentState.sugarId == event.sugar.sugar_id) {
                        // Only the first item with this id is replaced, and the method returns
                        // straight away. A count that is not a number counts as 0, so "5" becomes
                        // "6" and "abc" becomes "1".
                        items[index] = ItemProfileChildSugarViewModel((event.sugar.sugar_id to ((childItem.currentState.number.toIntOrNull()
                                ?: 0) + 1).toString()))
                        return ItemsSection(items).toObservable()
                    }
                }
                // No item had this sugar id, so the sugar is appended at the end with a count of
                // "1".
                items.add(ItemProfileChildSugarViewModel(event.sugar.sugar_id to "1"))
                return ItemsSection(items).toObservable()
            }
            // All other events, and every event for other subclasses, are handled by the base list
            // view model.
            return super.mutate(event)
        }
    }

}
