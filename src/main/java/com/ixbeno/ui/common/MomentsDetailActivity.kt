/*
 * Shows one moment and its comments in a list loaded through MomentsDetailRequest, keyed by the id
 * passed in the launch intent. The first list item is read as the moment; later items are comments
 * or a LbsLocationHeaderViewModel placeholder. Event-bus streams for deleted comments, added
 * comments and blocked users become RemoveData/SetData mutations in transformMutation. Clicks on a
 * comment or on the moment's comment button set selectedComment and the hint, then scroll the
 * list. The send button posts the text through MomentsHelper.comment, and resetInput clears the
 * input once the keyboard closes.
 */
package com.ixbeno.ui.common

import android.content.Context
import android.os.Bundle
import android.os.Handler
import android.text.Editable
import android.text.TextWatcher
import android.view.MotionEvent
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import com.adgvcxz.IMutation
import com.adgvcxz.addTo
import com.adgvcxz.recyclerviewmodel.LoadingItemViewModel
import com.adgvcxz.recyclerviewmodel.RecyclerAdapter
import com.adgvcxz.recyclerviewmodel.IView
import com.adgvcxz.recyclerviewmodel.RecyclerItemViewModel
import com.adgvcxz.recyclerviewmodel.itemClicks
import com.adgvcxz.recyclerviewmodel.RemoveData
import com.adgvcxz.recyclerviewmodel.SetData
import com.torririx.base.util.extensions.observeEvents
import com.torririx.base.util.extensions.resString
import com.torririx.base.util.extensions.toObservable
import com.sudy.les.R
import com.ixbeno.content.response.Moments
import com.ixbeno.content.response.MomentsComment
import com.ixbeno.items.common.LbsLocationHeaderViewModel
import com.ixbeno.items.moments.CommentItemModel
import com.ixbeno.items.moments.FirstCommentItem
import com.ixbeno.items.moments.ItemMomentsCommentModel
import com.ixbeno.items.moments.ItemMomentsCommentView
import com.ixbeno.items.moments.ItemMomentsModel
import com.ixbeno.items.moments.ItemMomentsViewModel
import com.ixbeno.items.moments.MomentsItemView
import com.ixbeno.items.moments.MomentsMapper
import com.ixbeno.network.base.BaseRequest
import com.ixbeno.network.request.moments.MomentRequest
import com.ixbeno.network.request.moments.MomentsDetailRequest
import com.ixbeno.ui.base.BaseRequestListActivity
import com.ixbeno.ui.base.RequestListViewModel as BaseRequestListViewModel
import com.ixbeno.utils.BlockUserEvent
import com.ixbeno.utils.ClickItemMomentsCommentModel
import com.ixbeno.utils.ClickItemMomentsModelComment
import com.ixbeno.utils.CommentAdded
import com.ixbeno.utils.CommentDeleted
import com.ixbeno.utils.MomentsDeleted
import com.ixbeno.network.base.ListLoader
import com.ixbeno.utils.MomentsHelper
import com.ixbeno.utils.ex.hideKeyboard
import com.ixbeno.utils.ex.showKeyboard
import io.reactivex.Observable
import kotlinx.android.synthetic.main.activity_moments_detail.*
import org.jetbrains.anko.startActivity
import java.util.concurrent.TimeUnit
import com.jakewharton.rxbinding3.recyclerview.scrollStateChanges
import io.reactivex.android.schedulers.AndroidSchedulers
import net.yslibrary.android.keyboardvisibilityevent.KeyboardVisibilityEvent

class MomentsDetailActivity : BaseRequestListActivity<Any>() {

    companion object Launcher {
        fun start(context: Context, id: String) {
            // The id travels under the "data" extra, which momentsId reads back.
            context.startActivity<MomentsDetailActivity>("data" to id)
        }
    }

    /**
     * Comment being replied to, or null when replying to the moment itself; the send button reads
     * its userId.
     */
    private var selectedComment: ItemMomentsCommentModel? = null

    private val momentsId by lazy { intent.getStringExtra("data") }

    private fun resetInput() {
        // Runs 400 ms later, so a comment click that lands inside that window has its hint and
        // selectedComment cleared again.
        Handler().postDelayed({
            edit.setText("")
            edit.hint = resString(R.string.tap_a_comment)
            selectedComment = null
        }, 400)
    }

    private fun bindUiEvents() {
        // Send and scrolling both hide the keyboard, so this listener is what clears the typed
        // text and reply target after either.
        KeyboardVisibilityEvent.setEventListener(this) { isOpened ->
            if (!isOpened) {
                resetInput()
            }
        }

        // Any scroll state change hides the keyboard, which then triggers resetInput through the
        // listener above.
        val scrollHides = recyclerView.scrollStateChanges().subscribe { hideKeyboard() }
        scrollHides.addTo(disposables)

        // The event is app-wide; the isResumed filter keeps a screen in the background from
        // reacting.
        val commentClicks = ClickItemMomentsCommentModel::class.java.observeEvents()
                .filter { isResumed }
                .subscribe {
                    val manager = recyclerView.layoutManager as LinearLayoutManager
                    Handler().postDelayed({
                        showKeyboard(edit)
                    }, 100)

                    edit.hint = "@" + it.comment.username
                    val firstDisPlayPosition = manager.findFirstVisibleItemPosition()
                    // getChildAt indexes attached children, not adapter positions, hence the
                    // subtraction; e.g. position 7 with first visible 5 gives child 2.
                    val holder = manager.getChildAt(it.position - firstDisPlayPosition)
                    selectedComment = it.comment
                    Handler().postDelayed({
                        // An offset of list height minus item height puts the item's bottom at the
                        // list's bottom; e.g. 1000 − 200 gives 800. It runs after the 100 ms
                        // keyboard call.
                        manager.scrollToPositionWithOffset(it.position, -holder!!.height + recyclerView.height)
                    }, 400)
                }
        commentClicks.addTo(disposables)

        // The comment button on the moment means a reply to the moment, so the reply target and
        // hint are reset.
        val commentButtonClicks = ClickItemMomentsModelComment::class.java.observeEvents()
                .filter { isResumed }
                .subscribe {
                    val manager = recyclerView.layoutManager as LinearLayoutManager
                    showKeyboard(edit)
                    edit.hint = resString(R.string.tap_a_comment)
                    selectedComment = null
                    Handler().postDelayed({
                        // Same alignment as for comments, but uses the anchor view's bottom edge
                        // instead of a child's height.
                        manager.scrollToPositionWithOffset(it.position, -it.anchor.bottom + recyclerView.height)
                    }, 400)
                }
        commentButtonClicks.addTo(disposables)
    }

    override val layoutId: Int = R.layout.activity_moments_detail

    /**
     * Left empty, so touches outside the input do nothing here; hiding is left to scrolling and
     * send.
     */
    override fun hideKeyboardOnTouchOutside(event: MotionEvent) = Unit

    override fun initBinding() {
        super.initBinding()
        bindUiEvents()

        // Finishes only when the deleted moment matches the first item; an empty list or a
        // non-moment first item compares null and never matches.
        val deleted = MomentsDeleted::class.java.observeEvents()
                .filter { (items.firstOrNull()?.currentModel() as? ItemMomentsModel)?.momentsId == it.model.momentsId }
                .subscribe { finish() }
        deleted.addTo(disposables)
    }

    override fun createDataSource(): ListLoader<Any> = MomentsDetailRequest(momentsId)

    /**
     * Merges three event streams into list mutations; each event yields zero, one or two
     * mutations.
     */
    override fun transformMutation(): Observable<IMutation> {
        // Listen for events
        val deleteComment = CommentDeleted::class.java.observeEvents()
                .flatMap { deleted ->
                    val index = viewModel.recyclerViewModel.currentModel().items.map { it.currentModel() }
                            .mapIndexed { index, item -> Pair(index, item is ItemMomentsCommentModel && deleted.comment.commentId == item.commentId) }
                            .filter { it.second }
                            .map { it.first }

                    when {
                        index.isEmpty() -> Observable.empty()
                        // Plain removal when at least two items would remain; e.g. 5 items minus 1
                        // leaves 4. With the moment and one comment, removing it leaves 1, so the
                        // else branch rebuilds the list.
                        items.size - index.size > 1 -> RemoveData(index).toObservable()
                        // Removing the last comment brings back the placeholder item
                        else -> Observable.concat(RemoveData(index).toObservable(),
                                SetData(listOf(items[0], LbsLocationHeaderViewModel())).toObservable())
                    }
                }

        // Only events for this moment count, and only after the list has loaded, since the code
        // below reads items[0].
        val addComment = CommentAdded::class.java.observeEvents()
                .filter { it.momentsId == momentsId }
                .filter { items.isNotEmpty() }
                .delay(250, TimeUnit.MILLISECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .flatMap {
                    // Drops the moment at index 0 and any placeholder, leaving only existing
                    // comments.
                    val list = items.subList(1, items.size)
                            .filter { it !is LbsLocationHeaderViewModel }

                    // The new comment goes right after the moment, e.g. [moment, c1, c2] becomes
                    // [moment, new, c1, c2].
                    val _items = items.subList(0, 1) + arrayListOf(CommentItemModel(MomentsMapper.toCommentModel(it.comment, ""))) + list

                    val comment = list.filterIsInstance(CommentItemModel::class.java).lastOrNull()?.currentModel()
                    // When no earlier comment model exists, the request's cursor is set to the new
                    // comment's id.
                    if (comment == null) {
                        ((model as BaseRequestListViewModel<*>).request as MomentsDetailRequest).cursor = it.comment.comment_id
                    }

                    // Any loading row is dropped from the rebuilt list.
                    SetData(_items.filter { it !is LoadingItemViewModel }).toObservable()
                }

        // A blocked moment author closes the screen. Any other blocked user only has their
        // comments removed. Both checks read the author from MomentRequest's cache.
        val block = BlockUserEvent::class.java.observeEvents()
                .map(UserIdExtractor)
                .doOnNext {
                    val data = MomentRequest(momentsId).readFromCache()
                    if (it == data?.user_id) {
                        finish()
                    }
                }
                .filter { it != MomentRequest(momentsId).readFromCache()?.user_id }
                .flatMap { user ->
                    val index = viewModel.recyclerViewModel.currentModel().items.map { it.currentModel() }
                            .mapIndexed { index, item -> Pair(index, item is ItemMomentsCommentModel && user == item.userId) }
                            .filter { it.second }
                            .map { it.first }

                    when {
                        // No comments by that user means no mutation.
                        index.isEmpty() -> Observable.empty()
                        else -> RemoveData(index).toObservable()
                    }
                }

        return Observable.merge(deleteComment, addComment, block)
    }


    /**
     * Moments become the moment item and placeholders pass through; anything else is cast to
     * MomentsComment. For a moment, MomentsHelper.checkComment runs and its callback hides the
     * prevent view.
     */
    override fun createItem(i: Int, model: Any): Observable<RecyclerItemViewModel<out com.adgvcxz.IModel>> {
        val newModel = model is Moments
        if (newModel) {
            MomentsHelper.checkComment(this, (model as Moments).user_id, "") {
                prevent.visibility = View.GONE
            }
        }
        return when {
            newModel -> MomentsMapper.toItemViewModel(model as Moments).toObservable()
            model is LbsLocationHeaderViewModel -> model.toObservable()
            else -> CommentItemModel(MomentsMapper.toCommentModel(model as MomentsComment, "")).toObservable()
        }
    }

    /**
     * Binder is picked by view model type; anything not a moment or comment, including the
     * placeholder, gets FirstCommentItem.
     */
    override fun createItemBinder(viewModel: RecyclerItemViewModel<out com.adgvcxz.IModel>): IView<*, *> = when (viewModel) {
        is ItemMomentsViewModel -> MomentsItemView(this, true)
        is CommentItemModel -> ItemMomentsCommentView()
        else -> FirstCommentItem()
    }

    override fun initView(bundle: Bundle?) {
        super.initView(bundle)
        setSupportActionBar(toolbar)
        supportActionBar?.setTitle(resString(R.string.details))
        toolbar.setNavigationIcon(R.mipmap.ic_editprofile_back)
        toolbar.setNavigationOnClickListener { onBackPressed() }
        // Tapping the prevent view reruns the comment check with the extra true flag and hides the
        // view from its callback.
        prevent.setOnClickListener {
            (items.firstOrNull()?.currentModel() as? ItemMomentsModel)?.let {
                MomentsHelper.checkComment(this@MomentsDetailActivity, it.userId, "", true) {
                    prevent.visibility = View.GONE
                }
            }
        }
        edit.hint = resString(R.string.tap_a_comment)
        // Sending needs a loaded moment and non-empty text. A null selectedComment sends "" as the
        // reply user id.
        send.setOnClickListener {
            val moments = items.firstOrNull()?.currentModel() as? ItemMomentsModel
            val text = edit.text.toString()
            val comment = selectedComment
            if (moments != null && text.isNotEmpty()) {
                MomentsHelper.comment(this@MomentsDetailActivity, moments.momentsId, moments.userId, comment?.userId ?: "", text)
                hideKeyboard()
                edit.clearFocus()
            }
        }
        // Starts hidden; the watcher below shows it only while the input holds text.
        send.visibility = View.GONE

        edit.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {
                send.visibility = if (s!!.isNotEmpty()) View.VISIBLE else View.GONE
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
        })
    }

    override fun onAdapterReady(adapter: RecyclerAdapter) {
        super.onAdapterReady(adapter)
        // Clicks are paired with their position, and only comment items pass on to the menu. The
        // menu opens only when the first item is the moment.
        val commentItemClicks = adapter.itemClicks()
                .map { items[it].currentModel() to it }
                .filter(CommentPairFilter)
                .map(CommentPairMapper)
                .subscribe { (comment, index) ->
                    (items.firstOrNull()?.currentModel() as? ItemMomentsModel)?.let {
                        MomentsHelper.showCommentMenu(this@MomentsDetailActivity, it, comment, index, refreshLayout!!)
                    }
                }
        commentItemClicks.addTo(disposables)
    }
}
