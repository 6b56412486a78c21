/*
 * Shows a paged list of moments for the type named in the arguments, maps each loaded page entry
 * to a row view model, and lets the user comment or reply through an edit bar that lives in the
 * host activity. Taps on a moment or a comment arrive as bus events; they record the target in
 * momentsModel and replyComment, show the bar and keyboard, and scroll later so the tapped item
 * sits at the list's bottom edge. Deletion and block events remove every matching row by index
 * through RemoveData. For type "3" a topic list row serves as the empty-data content and is
 * refreshed on pull.
 */
package com.ixbeno.ui.find.moments

import android.os.Handler
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.widget.EditText
import android.widget.LinearLayout
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.adgvcxz.IModel
import com.adgvcxz.IMutation
import com.adgvcxz.addTo
import com.adgvcxz.recyclerviewmodel.RecyclerItemViewModel
import com.adgvcxz.recyclerviewmodel.RemoveData
import com.adgvcxz.recyclerviewmodel.IView
import com.torririx.base.util.extensions.ResourceUtils
import com.torririx.base.util.extensions.applyIoMainSchedulers
import com.torririx.base.util.extensions.post
import com.torririx.base.util.extensions.toObservable
import com.jakewharton.rxbinding3.recyclerview.scrollStateChanges
import com.sudy.les.R
import com.ixbeno.ViewIds
import com.ixbeno.content.response.Moments
import com.ixbeno.items.find.filter.NoDataFilterView
import com.ixbeno.items.find.filter.NoDataFilterViewModel
import com.ixbeno.items.moments.ItemMomentsCommentModel
import com.ixbeno.items.moments.ItemMomentsMapper
import com.ixbeno.items.moments.ItemMomentsModel
import com.ixbeno.items.moments.MomentsItemView
import com.ixbeno.items.moments.MomentsTopicListItem
import com.ixbeno.items.moments.TopicListViewModel
import com.ixbeno.network.base.ListLoader
import com.ixbeno.network.request.moments.MomentsListRequest
import com.ixbeno.ui.base.BaseRequestListFragment
import com.ixbeno.utils.BlockUser
import com.ixbeno.utils.ClickItemMomentsCommentModel
import com.ixbeno.utils.ClickItemMomentsModelComment
import com.ixbeno.utils.MomentsDeleted
import com.ixbeno.utils.MomentsHelper
import com.ixbeno.utils.TopicListRefreshEvent
import com.ixbeno.utils.ex.hideKeyboard
import com.ixbeno.utils.ex.showKeyboard
import com.ixbeno.utils.ex.updateMargin
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.functions.Consumer
import io.reactivex.functions.Function
import io.reactivex.functions.Predicate
import org.jetbrains.anko.find
import java.util.concurrent.TimeUnit
import androidx.core.view.isVisible

class MomentsFragment : BaseRequestListFragment<Moments>() {

    /**
     * Moment the next send comments on, set by both click consumers; while it is null the send
     * button does nothing.
     */
    private var momentsModel: ItemMomentsModel? = null

    /**
     * Comment being answered, or null for a top-level comment; its userId is sent as the reply
     * target, and an empty string is sent when it is null.
     */
    private var replyComment: ItemMomentsCommentModel? = null

    /**
     * The edit bar views are looked up in the activity, not in this fragment's view, so they stay
     * null when no activity is attached.
     */
    private var editLayout: View? = null

    private var editText: EditText? = null

    private var sendButton: View? = null

    override val layoutId = R.layout.fragment_moments

    /**
     * Read from the "data" argument on first use, falling back to "3" when the argument or the
     * arguments bundle is missing.
     */
    private val typeLazy = lazy { arguments?.getString("data") ?: "3" }

    private val type get() = typeLazy.value

    /**
     * A single binder instance that every topic list row is bound to; its rightEdge value also
     * sets the no-data layout's margin.
     */
    private val momentsAdapter = MomentsTopicListItem()

    /**
     * Both streams drop events while this fragment is not visible and resumed, so only the page on
     * screen opens its edit bar. Comment clicks are delayed 200 ms and moved to the main thread
     * before that check runs.
     */
    private fun subscribeEvents() {
        ClickItemMomentsModelComment::class.java
                .toObservable()
                .filter(Predicate { isVisible && isResumed })
                .subscribe(ModelClickConsumer(this))
                .addTo(disposables)
        ClickItemMomentsCommentModel::class.java
                .toObservable()
                .delay(200, TimeUnit.MILLISECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .filter(Predicate { isVisible && isResumed })
                .subscribe(CommentClickConsumer(this))
                .addTo(disposables)
    }

    override fun onRefresh() {
        super.onRefresh()
        // Only type "3" shows the topic list, so only it posts TopicListRefreshEvent on refresh.
        if (type == "3") {
            TopicListRefreshEvent.post()
        }
    }

    /**
     * Handles a tap on a moment: clears replyComment so the text goes to the moment itself, opens
     * the bar with a generic hint, and posts the scroll 400 ms later, after the bar and keyboard
     * have been asked to show.
     */
    class ModelClickConsumer(private val fragment: MomentsFragment) : Consumer<ClickItemMomentsModelComment> {

        override fun accept(event: ClickItemMomentsModelComment) {
            fragment.momentsModel = event.moment
            fragment.replyComment = null
            val view = fragment.recyclerView
            // The cast fails if the inner list's layout manager is not a LinearLayoutManager.
            val manager = view.findViewById<RecyclerView>(ViewIds.recyclerView).layoutManager as LinearLayoutManager
            fragment.editLayout?.visibility = View.VISIBLE
            // Throws if the activity had no edit view when initLayout ran.
            fragment.activity?.showKeyboard(fragment.editText!!)
            fragment.editText?.setHint(ResourceUtils.getString(R.string.tap_a_comment))
            Handler().postDelayed(ScrollToModelRunnable(view, manager, this, event), 400)
        }
    }

    /**
     * Scrolls so that the anchor's bottom lines up with the list's bottom: the item's top is
     * placed at view.height minus anchor.bottom, e.g. a 1000 px list and an anchor bottom of 300
     * put the item's top at 700 px.
     */
    class ScrollToModelRunnable(private val view: RecyclerView,
                                private val manager: LinearLayoutManager,
                                consumer: MomentsFragment.ModelClickConsumer,
                                private val event: ClickItemMomentsModelComment) : Runnable {

        override fun run() {
            manager.scrollToPositionWithOffset(event.position, -event.anchor.bottom + view.height)
        }
    }

    /**
     * Handles a tap on a comment: records both the moment and the comment, so the send button
     * posts a reply, and sets the hint to "@" plus the commenter's name.
     */
    class CommentClickConsumer(private val fragment: MomentsFragment) : Consumer<ClickItemMomentsCommentModel> {

        override fun accept(event: ClickItemMomentsCommentModel) {
            fragment.momentsModel = event.moment
            fragment.replyComment = event.comment
            val view = fragment.recyclerView
            val manager = view.findViewById<RecyclerView>(ViewIds.recyclerView).layoutManager as LinearLayoutManager
            fragment.editLayout?.visibility = View.VISIBLE
            fragment.activity?.showKeyboard(fragment.editText!!)
            fragment.editText?.hint = "@" + event.comment.username
            Handler().postDelayed(ScrollToCommentRunnable(view, manager, this, event), 400)
        }
    }

    /**
     * Same placement as ScrollToModelRunnable, but offset by event.top, e.g. a 1000 px list and
     * top 250 give an offset of 750 px.
     */
    class ScrollToCommentRunnable(private val view: RecyclerView,
                                  private val manager: LinearLayoutManager,
                                  consumer: MomentsFragment.CommentClickConsumer,
                                  private val event: ClickItemMomentsCommentModel) : Runnable {
        override fun run() {
            manager.scrollToPositionWithOffset(event.position, -event.top + view.height)
        }
    }

    /**
     * Looks up the no-data layout on each change and applies the emitted value to it through
     * updateMargin.
     */
    private class NoDataObserver(private val view: View) : Observer<Int> {

        override fun onChanged(integer: Int) {
            val layout = view.findViewById<LinearLayout>(ViewIds.noDataLayout)
            layout.updateMargin(integer)
        }
    }

    override fun createRequest(): ListLoader<Moments> {
        // The type string decides which list the request loads.
        return MomentsListRequest(type)
    }

    /**
     * For type "3", an existing TopicListViewModel in items is reused if there is one, so
     * refreshes do not create a second topic list row; other types use the base empty stream.
     */
    override fun getEmptyDataStream(): Observable<out RecyclerItemViewModel<out IModel>> {
        if (type == "3") {
            return items.filterIsInstance<TopicListViewModel>().firstOrNull()?.applyIoMainSchedulers()
                    ?: TopicListViewModel().applyIoMainSchedulers()
        } else {
            return super.getEmptyDataStream()
        }
    }

    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        super.setUserVisibleHint(isVisibleToUser)
        // Hides the keyboard whenever visibility changes, shown or hidden.
        activity?.hideKeyboard()
    }

    override fun View.initLayout() {
        editLayout = activity?.find<View>(R.id.editLayout)
        editText = activity?.find<EditText>(R.id.edit)
        sendButton = activity?.find<View>(R.id.send)
        // Sends only when a moment is selected and the text is non-empty.
        sendButton?.setOnClickListener {
            val model = momentsModel
            val comment = replyComment
            val text = editText?.text?.toString() ?: ""
            if (model != null && text.isNotEmpty()) {
                MomentsHelper.comment(requireActivity(), model.id, model.userId, comment?.userId ?: "", text)
            }
        }
        // The button starts hidden and is shown only while the edit text holds at least one
        // character.
        sendButton?.let { it.isVisible = false }
        editText?.addTextChangedListener(object : TextWatcher {

            override fun afterTextChanged(editable: Editable?) {
                sendButton?.let { it.isVisible = editable!!.isNotEmpty() }
            }

            override fun beforeTextChanged(sequence: CharSequence?, i1: Int, i2: Int, i3: Int) {}

            override fun onTextChanged(sequence: CharSequence?, i1: Int, i2: Int, i3: Int) {}
        })

        val view = findViewById<RecyclerView>(ViewIds.recyclerView)
        // Any change in the list's scroll state, such as a user drag, hides the keyboard.
        view.scrollStateChanges()
                .subscribe(Consumer {
                    activity?.hideKeyboard()
                })
                .addTo(disposables)

        // Bound to the view lifecycle, so updates stop when the view is destroyed.
        momentsAdapter.rightEdge.observe(viewLifecycleOwner, NoDataObserver(this))
    }

    override fun View.initBindLayout() {
        // Click events are subscribed here, once per bind, and their subscriptions are added to
        // disposables like the two below.
        subscribeEvents()
        // Removes the rows of a deleted moment
        MomentsDeleted::class.java
                .toObservable()
                .subscribe(Consumer { event ->
                    val action = adapter.viewModel.action
                    // Pairs each row's index with a match flag, keeps the matching indices and
                    // sends them all in one RemoveData, e.g. matches at rows 2 and 5 send
                    // RemoveData([2, 5]); the list is sent even when nothing matches.
                    adapter.viewModel.currentModel()
                            .items
                            .map { it.data }
                            .mapIndexed { index, any ->
                                Pair(index, any is ItemMomentsModel && any.id == event.model.id)
                            }
                            .filter { pair -> pair.second }
                            .map { it.first }
                            .also { action.onNext(RemoveData(it)) }
                })
                .addTo(disposables)
        // Removes the rows posted by a blocked user
        BlockUser::class
                .java
                .toObservable()
                .subscribe(Consumer { event ->
                    val action = adapter.viewModel.action
                    // Same index scan as the deletion handler, matching rows whose moment was
                    // posted by the blocked user.
                    adapter.viewModel.currentModel()
                            .items
                            .map { it.data }
                            .mapIndexed { index, any ->
                                Pair(index, any is ItemMomentsModel && any.userId == event.user)
                            }
                            .filter { pair -> pair.second }
                            .map { it.first }
                            .also { action.onNext(RemoveData(it)) }
                })
                .addTo(disposables)
    }

    override fun createItemBinder(viewModel: RecyclerItemViewModel<out IModel>): IView<*, *> {
        // Every topic list view model is bound to the same momentsAdapter; any row that is neither
        // a topic list nor a no-data filter is drawn as a moment.
        return when (viewModel) {
            is NoDataFilterViewModel -> NoDataFilterView()
            is TopicListViewModel -> momentsAdapter
            else -> MomentsItemView(requireActivity(), false)
        }
    }

    override fun loadPage(position: Int, model: Moments): Observable<RecyclerItemViewModel<out IModel>> {
        // Each loaded Moments entry becomes one row view model, built on the IO scheduler and
        // delivered on the main thread.
        val t = ItemMomentsMapper.toViewModel(model)
        return t.applyIoMainSchedulers()
    }

    override fun preprocessMutations(mutation: Observable<IMutation>): Observable<IMutation> {
        // Adds block events to the incoming mutation stream as RemoveData mutations.
        val observable = Observable.merge(
                mutation,
                BlockUser::class
                        .java
                        .toObservable()
                        .flatMap(Function { user: BlockUser ->
                            Observable.defer {
                            // Deferred so the indices are taken from the list as it is when the
                            // block event arrives, not when the stream is built; the scan runs on
                            // the main thread.
                            listViewModel.currentModel()
                                    .items
                                    .map { it.data }
                                    .mapIndexed { index, any ->
                                        Pair(index, any is ItemMomentsModel && user.user == any.userId)
                                    }
                                    .filter { pair -> pair.second }
                                    .map { it.first }
                                    .let {
                                        if (it.isNotEmpty()) {
                                            RemoveData(it).applyIoMainSchedulers()
                                        } else {
                                            // No mutation is emitted when the blocked user has no
                                            // rows.
                                            Observable.empty()
                                        }
                                    }
                            }.subscribeOn(AndroidSchedulers.mainThread())
                        })
        )
        super.preprocessMutations(observable)
        return observable
    }
}
