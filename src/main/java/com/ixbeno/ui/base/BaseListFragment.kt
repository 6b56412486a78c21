/*
 * Base fragment for list screens: initView finds the RecyclerView and the optional
 * SwipeRefreshLayout, sets a layout manager and optional dividers, and initBinding then attaches a
 * RecyclerAdapter fed by the lazily built view model. initView must run before initBinding,
 * because binding reads the lateinit recyclerView. initBinding subscribes to the model to switch
 * the no-data panel between the empty, loading, error and hidden states, and keeps the refresh
 * spinner in step with the list model. It turns pull gestures into Refresh actions and sends one
 * Refresh itself to start loading. Subclasses supply the item view model and item binders, and may
 * override the empty and error visuals.
 */
package com.ixbeno.ui.base

import android.view.View
import android.widget.ImageView
import android.widget.TextView

import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout

import com.adgvcxz.recyclerviewmodel.LoadingItemViewModel
import com.adgvcxz.bindTo
import com.adgvcxz.addTo
import com.adgvcxz.recyclerviewmodel.RecyclerAdapter
import com.adgvcxz.recyclerviewmodel.Refresh
import com.adgvcxz.recyclerviewmodel.IView
import com.adgvcxz.recyclerviewmodel.RecyclerItemViewModel
import com.adgvcxz.recyclerviewmodel.RecyclerModel
import com.adgvcxz.recyclerviewmodel.RecyclerViewModel
import com.torririx.base.BaseFragment
import com.torririx.base.item.LoadingItemView
import com.torririx.base.util.extensions.ResourceUtils
import com.sudy.les.R
import com.ixbeno.utils.DividerDecoration

import com.jakewharton.rxbinding3.swiperefreshlayout.refreshes

import top.defaults.drawabletoolbox.DrawableBuilder

/**
 * desc   : 列表基类，包含下拉刷新和分割线，RecyclerView的id必须用 recyclerView
 */
abstract class BaseListFragment<T : RecyclerViewModel> : BaseFragment<BaseStateViewModel<out T>, BaseListModel>() {

    /**
     * Set in initView; reading it earlier throws UninitializedPropertyAccessException.
     */
    lateinit var recyclerView: RecyclerView

    /**
     * Stays null when the layout has no refreshLayout view, and initBinding then skips all refresh
     * wiring.
     */
    var refreshLayout: SwipeRefreshLayout? = null
        private set

    /**
     * Reading this forces the lazy viewModel, so the first access calls createViewModel.
     */
    val recyclerViewModel: T get() = viewModel.recyclerViewModel

    // The name some list screens use for viewModel.
    val viewModelHolder get() = viewModel

    override val layoutId get() = R.layout.fragment_base_list

    override fun initView(layout: View) {
        recyclerView = layout.findViewById(R.id.recyclerView)
        refreshLayout = layout.findViewById(R.id.refreshLayout)
        recyclerView.layoutManager = createLayoutManager()

        // Each entry becomes a rectangle drawable whose height is the entry's value, filled with
        // color c9, and is passed to DividerDecoration under the same key; an empty map adds no
        // decoration.
        val map = itemDecorations
        if (map.isNotEmpty()) {
            recyclerView.addItemDecoration(DividerDecoration(map.map { entry ->
                entry.key to DrawableBuilder()
                    .rectangle().height(entry.value).solidColor(ResourceUtils.getColor(R.color.c9)).build()
            }.toMap()))
        }
    }

    open fun createLayoutManager(): RecyclerView.LayoutManager = LinearLayoutManager(context)

    open val itemDecorations: Map<Int, Int>
        get() = emptyMap()

    /**
     * Built on first access, so createViewModel runs once per fragment instance.
     */
    override val viewModel: BaseStateViewModel<T> by lazy {
        object : BaseStateViewModel<T>() {
            override val recyclerViewModel: T = createViewModel()
        }
    }

    abstract fun createViewModel(): T

    fun getItems() = recyclerViewModel.currentModel().items

    // The name some list screens read getItems() by.
    @get:JvmName("itemsValue")
    val items get() = getItems()

    /** The list's adapter (set in initBinding) and its view model under the names the list screens use. */
    val adapter: RecyclerAdapter get() = recyclerView.adapter as RecyclerAdapter
    val listViewModel: T get() = recyclerViewModel
    fun viewModel(): T = recyclerViewModel
    val listItems get() = items

    open fun requestRefresh() {
        // Pushes Refresh into the list view model's action stream; initBinding and the error
        // panel's retry tap use the same action.
        viewModel.recyclerViewModel.action.onNext(Refresh)
    }

    /** Drops the views a screen keeps cached (screens that keep some override it). */
    open fun clearCache() {
    }

    override fun initBinding(layout: View) {
        // Item views are chosen per item: LoadingItemViewModel items get LoadingItemView, and
        // every other item goes to createItemBinder.
        val adapter = RecyclerAdapter(viewModel.recyclerViewModel) {
            when (it) {
                is LoadingItemViewModel -> {
                    LoadingItemView()
                }
                else -> {
                    createItemBinder(it)
                }
            }
        }
        recyclerView.adapter = adapter

        viewModel.model.subscribe().addTo(disposables)

        // The subclass hook runs after the adapter is set and before the state and refresh
        // subscriptions.
        layout.initBinding(adapter)

        viewModel.model
            .subscribe {
                // The panel is looked up on each emission, and layouts without noDataLayout ignore
                // state changes.
                val view = layout.findViewById<View>(R.id.noDataLayout)
                if (view != null) {
                    // 这里控制页面显示
                    when {
                        it.showNoDataLayout -> {
                            showEmpty(view)
                        }
                        it.showLoadingLayout -> {
                            onLoading(view)
                        }
                        it.showErrorLayout -> {
                            showLoadFailed(view)
                        }
                        else -> {
                            view.visibility = View.GONE
                        }
                    }
                }
            }.addTo(disposables)

        refreshLayout?.let { layout ->
            layout.setColorSchemeColors(ResourceUtils.getColor(R.color.c1))
            // The filter skips emissions that match the spinner's current state, so it isn't set
            // to the value it already has.
            viewModel.recyclerViewModel.model
                .map { it.isRefresh }
                .filter { it != layout.isRefreshing }
                .subscribe { layout.isRefreshing = it }.addTo(disposables)

            // 下拉刷新时发送刷新事件
            layout.refreshes()
                .map {
                    // onRefresh runs before Refresh reaches the action stream.
                    onRefresh()
                    Refresh
                }.bindTo(viewModel.recyclerViewModel.action).addTo(disposables)
        }

        // The first load is requested here, whether or not a refresh layout exists.
        requestRefresh()

    }

    open fun View.initBinding(adapter: RecyclerAdapter) {

    }

    open fun showEmpty(view: View) {
        view.visibility = View.VISIBLE
        val image = view.findViewById<ImageView>(R.id.noDataImage)
        // Each view is optional; the safe calls leave out the image or text when the layout lacks
        // it.
        image?.setImageResource(getEmptyImageRes())

        val desc = view.findViewById<TextView>(R.id.noDataText)
        desc?.setText(getEmptyTextRes())

        setNoMoreDataButton(view.findViewById<TextView>(R.id.noDataFilter))
    }

    open fun onLoading(view: View) {

    }

    open fun showLoadFailed(view: View) {

        // The error state reuses the empty panel's views, shows the load_failed text and hides the
        // noDataFilter button.
        view.visibility = View.VISIBLE

        val errorImageId = getLoadFailedImageRes()
        view.findViewById<ImageView>(R.id.noDataImage)?.setImageResource(errorImageId)
        view.findViewById<TextView>(R.id.noDataText)?.text = ResourceUtils.getString(R.string.load_failed)
        view.findViewById<TextView>(R.id.noDataFilter)?.visibility = View.GONE

        // Each call replaces the earlier click listener, so tapping the text sends a single
        // Refresh.
        view.findViewById<TextView>(R.id.noDataText)?.setOnClickListener {
            recyclerViewModel.action.onNext(Refresh)
        }
    }

    @DrawableRes
    open fun getEmptyImageRes() = R.mipmap.ic_moments_no_data

    @StringRes
    open fun getEmptyTextRes() = R.string.no_more_info

    open fun getLoadFailedImageRes() = R.mipmap.ic_tapit_retry

    /**
     * 刷新列表数据
     */
    open fun onRefresh() {

    }

    /**
     * The empty state's button (noDataFilter): hidden unless a list puts an action there (MeetupFragment: post a meetup).
     */
    open fun setNoMoreDataButton(view: TextView?) = view.hideText()

    /**
     * 隐藏文本
     */
    open fun TextView?.hideText() {
        this?.visibility = View.GONE
    }

    /**
     * Called for every item that is not a LoadingItemViewModel, when the adapter needs that item's
     * view.
     */
    abstract fun createItemBinder(item: RecyclerItemViewModel<out com.adgvcxz.IModel>): IView<*, *>

}
