// Stand-in for the com.adgvcxz "recyclerviewmodel" library: the row binders (IView), their holder and
// the adapter that shows a RecyclerViewModel. Written from the app's callers.
package com.adgvcxz.recyclerviewmodel

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.adgvcxz.IModel
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable
import io.reactivex.subjects.PublishSubject

/** Holds a row's views; [disposables] are cleared when the row is bound again or recycled. */
open class ItemViewHolder(view: View) : RecyclerView.ViewHolder(view) {
    val disposables = CompositeDisposable()

    /** The name some binders use for [disposables]. */
    val disposeBag get() = disposables
    fun reference() = disposables
}

/** Binds rows of view model [M]: inflates [layoutId], makes the holder in [initView], fills it in [bind] (default: nothing). */
interface IView<V : ItemViewHolder, M> {
    val layoutId: Int

    fun initView(view: View, parent: ViewGroup): V

    fun bind(viewHolder: V, viewModel: M, position: Int) = Unit
}

interface IDefaultView<M> : IView<ItemViewHolder, M> {
    override fun initView(view: View, parent: ViewGroup): ItemViewHolder = ItemViewHolder(view)
}

/**
 * Shows the rows of [viewModel]; [configureItem] picks the binder of each row. Binding the loading
 * row sends [LoadMore]. With [isNeedUpdate] false the rows are bound again only when the list of
 * rows changes, not on every model change.
 */
open class RecyclerAdapter(
        val viewModel: RecyclerViewModel,
        private val configureItem: (RecyclerItemViewModel<out IModel>) -> IView<*, *>
) : RecyclerView.Adapter<ItemViewHolder>() {

    var isNeedUpdate = true

    private var items: List<RecyclerItemViewModel<out IModel>> = viewModel.currentModel().items
    private val views = mutableListOf<IView<*, *>>()
    internal val clicks = PublishSubject.create<Int>()
    private var disposable: Disposable? = null

    override fun onAttachedToRecyclerView(recyclerView: RecyclerView) {
        disposable?.dispose()
        disposable = viewModel.model
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe {
                    if (isNeedUpdate || it.items != items) {
                        items = it.items
                        notifyDataSetChanged()
                    }
                }
    }

    override fun onDetachedFromRecyclerView(recyclerView: RecyclerView) {
        disposable?.dispose()
    }

    override fun getItemCount(): Int = items.size

    override fun getItemViewType(position: Int): Int {
        val view = configureItem(items[position])
        val type = views.indexOfFirst { it.javaClass == view.javaClass && it.layoutId == view.layoutId }
        if (type >= 0) return type
        views.add(view)
        return views.size - 1
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ItemViewHolder {
        val view = views[viewType]
        val itemView = LayoutInflater.from(parent.context).inflate(view.layoutId, parent, false)
        val holder = view.initView(itemView, parent)
        itemView.setOnClickListener { if (holder.adapterPosition >= 0) clicks.onNext(holder.adapterPosition) }
        return holder
    }

    @Suppress("UNCHECKED_CAST")
    override fun onBindViewHolder(holder: ItemViewHolder, position: Int) {
        holder.disposables.clear()
        val item = items[position]
        // the binder that made the holder binds it (it may keep views it found in initView)
        (views[holder.itemViewType] as IView<ItemViewHolder, Any>).bind(holder, item, position)
        if (item is LoadingItemViewModel) viewModel.action.onNext(LoadMore)
    }

    override fun onViewRecycled(holder: ItemViewHolder) {
        holder.disposables.clear()
    }
}

/** The positions of the rows tapped. */
fun RecyclerAdapter.itemClicks(): Observable<Int> = clicks

/** The name some callers use for [itemClicks]. */
fun RecyclerAdapter.itemSelected(): Observable<Int> = itemClicks()
