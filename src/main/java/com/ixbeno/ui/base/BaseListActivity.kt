/*
 * Drives a list screen: initView finds the RecyclerView and the optional SwipeRefreshLayout and
 * adds divider decorations. initBinding then builds the adapter from the subclass's item binders,
 * links the refresh indicator and pull gesture to the list view model, and sends a first Refresh.
 * The list view model comes from createModel through a lazily built BaseStateViewModel. Each
 * emission of the state view model's model goes to initNoDataLayout, which picks the empty,
 * loading or error overlay. Subclasses supply item binders and may override the layout manager,
 * the dividers, and the overlay images and texts.
 */
package com.ixbeno.ui.base

import android.graphics.drawable.Drawable
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.adgvcxz.addTo
import com.adgvcxz.bindTo
import com.adgvcxz.IModel
import com.adgvcxz.recyclerviewmodel.LoadingItemViewModel
import com.adgvcxz.recyclerviewmodel.RecyclerAdapter
import com.adgvcxz.recyclerviewmodel.IView
import com.adgvcxz.recyclerviewmodel.RecyclerModel
import com.adgvcxz.recyclerviewmodel.RecyclerViewModel
import com.adgvcxz.recyclerviewmodel.Refresh
import com.torririx.base.item.LoadingItemView
import com.torririx.base.util.extensions.ResourceUtils
import com.jakewharton.rxbinding3.swiperefreshlayout.refreshes
import com.sudy.les.R
import com.ixbeno.utils.DividerDecoration
import io.reactivex.functions.Consumer
import io.reactivex.functions.Function
import io.reactivex.functions.Predicate
import top.defaults.drawabletoolbox.DrawableBuilder

abstract class BaseListActivity<T : RecyclerViewModel> : BaseActivity<BaseStateViewModel<out T>, BaseListModel>() {

    /**
     * Set in initView; reading it before then, including from initBinding, throws, so initView
     * must run first.
     */
    lateinit var recyclerView: RecyclerView
    // The name some list screens use for recyclerView.
    val mRecyclerView get() = recyclerView

    /**
     * Null when the layout has no refreshLayout view; initBinding then skips all refresh wiring
     * but still sends the first Refresh.
     */
    var refreshLayout: SwipeRefreshLayout? = null
        private set

    /**
     * The rows of the list, the loading row included.
     */
    val items: List<com.adgvcxz.recyclerviewmodel.RecyclerItemViewModel<out com.adgvcxz.IModel>>
        get() = model.currentModel().items

    override val layoutId: Int = R.layout.activity_base_list

    override fun initView(bundle: Bundle?) {
        recyclerView = findViewById(R.id.recyclerView)
        refreshLayout = findViewById(R.id.refreshLayout)
        recyclerView.layoutManager = getLayoutManager()
        // Each entry becomes a c9-coloured rectangle whose height is the entry's value, kept under
        // the same key for DividerDecoration; for example mapOf(0 to 2) gives one 2-high drawable
        // at key 0. An empty map adds no decoration.
        val map = itemDecorations
        if (map.isNotEmpty()) {
            val dividers = mutableMapOf<Int, Drawable>()
            for ((key, value) in map) {
                dividers[key] = DrawableBuilder().rectangle().height(value).solidColor(ResourceUtils.getColor(
                    R.color.c9)).build()
            }
            recyclerView.addItemDecoration(DividerDecoration(dividers))
        }
    }

    open val itemDecorations: Map<Int, Int>
        get() = emptyMap()

    open fun onAdapterReady(adapter: RecyclerAdapter) {}

    /** The list's adapter (set in initBinding). */
    val listAdapter: RecyclerAdapter get() = recyclerView.adapter as RecyclerAdapter

    /** A screen's toolbar menu text (UserMomentsActivity shows its Post button there); nothing by default. */
    open fun initMenuText(view: TextView?) = Unit

    open fun onRefresh() {}
    open fun getLayoutManager(): RecyclerView.LayoutManager {
        return LinearLayoutManager(this)
    }

    override fun initBinding() {
        // Loading rows always get LoadingItemView; every other row is bound by the subclass
        // through createItemBinder.
        val adapter: RecyclerAdapter = RecyclerAdapter(viewModel.recyclerViewModel, {s->if (s is LoadingItemViewModel) {
            LoadingItemView()
        }else{
            createItemBinder(s)
        }
        })
        recyclerView.adapter = adapter
        viewModel.model.subscribe().addTo(disposables)
        // Called after the adapter is attached, so subclasses can read listAdapter here.
        onAdapterReady(adapter)
        viewModel.model.subscribe {
            initNoDataLayout(it)
        }.addTo(disposables)
        refreshLayout?.let { refreshLayout ->
            refreshLayout.setColorSchemeColors(ResourceUtils.getColor(
                R.color.c1))
            // mirror the list's refreshing state on the indicator
            viewModel.recyclerViewModel.model
                    .map(RefreshingStateMapper)
                    .filter(RefreshChangeFilter(refreshLayout))
                    .subscribe(RefreshingConsumer(refreshLayout))
                    .addTo(disposables)

            // a pull to refresh is forwarded to the list as a refresh event
            refreshLayout.refreshes().map {
                // onRefresh runs on every pull, before the Refresh reaches the view model.
                onRefresh()
                Refresh
            }.bindTo(viewModel.recyclerViewModel.action).addTo(disposables)
        }
        // Starts the first load on the list view model whether or not a refreshLayout exists.
        viewModel.recyclerViewModel.action.onNext(Refresh)
    }

    abstract fun createItemBinder(item: com.adgvcxz.recyclerviewmodel.RecyclerItemViewModel<out com.adgvcxz.IModel>): IView<*, *>
    abstract fun createModel(): T
    /**
     * Lazy, so createModel is called once, on first access, and every later read of viewModel or
     * model shares that instance.
     */
    override val viewModel: BaseStateViewModel<T> by lazy {
        object : BaseStateViewModel<T>() {
            override val recyclerViewModel: T = createModel()
        }
    }

    private object RefreshingStateMapper: Function<RecyclerModel, Boolean>{
        override fun apply(it: RecyclerModel): Boolean {
            return it.isRefresh
        }
    }

    /**
     * Passes a value only when it differs from what the indicator already shows; a pull gesture
     * sets isRefreshing itself, so a following true from the model is dropped instead of being set
     * again.
     */
    private class RefreshChangeFilter constructor(private val refreshLayout: SwipeRefreshLayout): Predicate<Boolean>{
        override fun test(it: Boolean): Boolean {
            return it != refreshLayout.isRefreshing
        }
    }
    private class RefreshingConsumer constructor(private val refreshLayout: SwipeRefreshLayout):Consumer<Boolean>{
        override fun accept(t: Boolean) {
            refreshLayout.isRefreshing = t
        }
    }

    // swallows clicks so they don't reach the list below
    private object NoDataClickNoop: View.OnClickListener{
        override fun onClick(v: View?) {

        }
    }

    open fun getNoDataImageId(): Int {
        return R.mipmap.ic_moments_no_data
    }

    open fun getErrorImageId(): Int {
        return R.mipmap.ic_tapit_retry
    }

    open fun getNoDataTextId(): Int {
        return R.string.no_more_info
    }

    /**
     * Fills the overlay for the empty state with the subclass-chosen image and text, and hides the
     * noDataFilter view through hideView, which subclasses may override.
     */
    open fun showNoDataLayout(view: View) {
        view.setVisibility(View.VISIBLE)
        val noDataImage = view.findViewById<ImageView>(R.id.noDataImage)
        noDataImage?.setImageResource(getNoDataImageId())
        val noDataTextView = view.findViewById<TextView>(R.id.noDataText)
        noDataTextView?.setText(getNoDataTextId())
        hideView(view.findViewById<TextView>(R.id.noDataFilter))
    }

    open fun showErrorLayout(view: View) {
        view.setVisibility(View.VISIBLE)
        val noDataImage= view.findViewById<ImageView>(R.id.noDataImage)
        noDataImage?.setImageResource(getErrorImageId())
        val noDataTextView = view.findViewById<TextView>(R.id.noDataText)
        noDataTextView?.setText(ResourceUtils.getString(
            R.string.load_failed))

        view.findViewById<TextView>(R.id.noDataFilter)?.setVisibility(View.GONE)
        val textView = view.findViewById<TextView>(R.id.noDataText)
        // Tapping the text sends Refresh to the list view model, so the error overlay also acts as
        // a retry control; the listener is set again on every error emission.
        textView?.setOnClickListener {
            model.action.onNext(Refresh)
        }
    }

    open fun showLoadingLayout(view: View) {}

    open fun hideView(view: TextView?) {
        view?.setVisibility(View.GONE)
    }

    /**
     * Checks the flags in a fixed order, so no-data wins over loading and loading over error; with
     * none set the overlay is hidden. Does nothing when the layout has no noDataLayout.
     */
    open fun initNoDataLayout(it: BaseListModel) {
        val noDataLayout = findViewById<View>(R.id.noDataLayout)
        noDataLayout?.setOnClickListener(NoDataClickNoop)
        if (noDataLayout != null) {
            if (it.showNoDataLayout) {
                showNoDataLayout(noDataLayout)
            } else if (it.showLoadingLayout) {
                showLoadingLayout(noDataLayout)
            } else if (it.showErrorLayout) {
                showErrorLayout(noDataLayout)
            } else {
                noDataLayout.visibility = View.GONE
            }
        }
    }

    /**
     * The same instance as viewModel.recyclerViewModel; the retry tap in showErrorLayout sends its
     * Refresh here.
     */
    val model: T
        get() = viewModel.recyclerViewModel
}
