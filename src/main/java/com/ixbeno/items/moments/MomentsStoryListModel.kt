/*
 * Backs the story row of the moments list. An inner request list pages hot stories and turns each
 * one into an item view model, while the outer model only exposes a placeholder state. Event bus
 * streams are merged into that list: deleting a story or blocking a user removes the matching
 * items, and a RefreshEvent triggers a reload. A blank Story becomes the add-story entry, and
 * createItemBinder gives it its own layout.
 */
package com.ixbeno.items.moments

import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import com.torririx.base.util.extensions.EventBus
import com.torririx.base.util.extensions.ResourceUtils
import com.torririx.base.util.extensions.toObservable
import com.sudy.les.R
import com.ixbeno.ViewIds
import com.ixbeno.content.response.Story
import com.ixbeno.items.base.BaseItemRecyclerViewModel
import com.ixbeno.items.story.ItemMomentsStoryView
import com.ixbeno.items.story.ItemStoryModel
import com.ixbeno.items.story.ItemStoryViewModel
import com.ixbeno.network.base.ListLoader
import com.ixbeno.network.request.HotStoriesRequest
import com.ixbeno.ui.base.BaseRecyclerViewModel
import com.ixbeno.ui.base.BaseRequestListViewModel
import com.ixbeno.utils.BlockUserEvent
import com.ixbeno.utils.DeleteStoryEvent
import com.ixbeno.utils.RefreshEvent
import com.ixbeno.utils.ex.formatStoryTimeInterval
import io.reactivex.Observable
import io.reactivex.ObservableSource
import io.reactivex.functions.Function
import top.defaults.drawabletoolbox.DrawableBuilder

class MomentsStoryListModel: BaseItemRecyclerViewModel<Story, com.adgvcxz.IModel>() {

    /**
     * One request object is reused for every page, and requestList resets its mark on refresh, so
     * this field must be initialised before requestList.
     */
    private val pageRequest = HotStoriesRequest("", "10")

    /**
     * The outer model carries no state of its own; the story items live in requestList.
     */
    override val initModel: com.adgvcxz.IModel get() {
        return itemModel
    }

    private val requestList = object : BaseRequestListViewModel<ListLoader<Story>, Story>(pageRequest) {
        override fun fetchData(refresh: Boolean): Observable<List<Story>> {
            // Refresh clears the paging mark first, so loading starts over rather than continuing
            // after the last loaded story.
            if (refresh) {
                pageRequest.resetLastMark()
            }
            // Applied after the base fetch, so a page with no stories becomes a single blank
            // Story, which createItem turns into the add-story entry.
            return super.fetchData(refresh).map(EmptyListPlaceholderMapper)
        }

        override fun request(refresh: Boolean): Observable<com.adgvcxz.IMutation> {
            // Every mutation emitted by a request also sets the outer model's needsRefresh flag.
            return super.request(refresh).doOnNext { this@MomentsStoryListModel.needsRefresh = true }
        }

        override fun createItem(position: Int, model: Story): Observable<com.adgvcxz.recyclerviewmodel.RecyclerItemViewModel<out com.adgvcxz.IModel>> {
            // A story without an id stands for the add-story entry
            return if (model.story_id.length == 0) {
                AddStoryModel().toObservable()
            } else {
                // Width and height that are missing, non-numeric or zero fall back to 720 by 1280;
                // for example story_width "abc" parses to null, becomes 0 and is replaced by 720.
                ItemStoryViewModel(
                    ItemStoryModel(
                        model.user_id,
                        model.realname,
                        model.story_id,
                        model.cover_url,
                        model.story_url,
                        model.is_like == "1",
                        model.avatar,
                        model.story_words,
                        formatStoryTimeInterval(model.create_date),
                        if (model.story_width.toIntOrNull() ?: 0 == 0) 720 else model.story_width.toIntOrNull() ?: 0,
                        if (model.story_height.toIntOrNull() ?: 0 == 0) 1280 else model.story_height.toIntOrNull() ?: 0,
                        model.story_words
                    )
                ).toObservable()
            }
        }

        // Bus events become list mutations: a DeleteStoryEvent or BlockUserEvent yields a
        // RemoveData for the matching items, or nothing when none match.
        override fun transformMutation(mutation: Observable<com.adgvcxz.IMutation>): Observable<com.adgvcxz.IMutation> {
            return Observable.merge(
                mutation,
                EventBus.observe(DeleteStoryEvent::class.java).flatMap(DeleteStoryMapper(this)),
                EventBus.observe(BlockUserEvent::class.java).flatMap(BlockStoryMapper(this))
            )
        }

        // A RefreshEvent from the bus is turned into the same Refresh event the list handles for
        // its own reloads.
        override fun transformEvent(event: Observable<com.adgvcxz.IEvent>): Observable<com.adgvcxz.IEvent> {
            return Observable.merge(
                event,
                EventBus.observe(RefreshEvent::class.java).map(RefreshEventMapper)
            )
        }
    }

    private val itemModel: com.adgvcxz.IModel = PlaceholderItemModel()

    override fun createItemBinder(item: com.adgvcxz.recyclerviewmodel.RecyclerItemViewModel<out com.adgvcxz.IModel>): com.adgvcxz.recyclerviewmodel.IView<*, *> {
        // AddStoryModel items, made from blank stories, get the plain add-story layout; every
        // other item gets the hot story cell.
        return when (item) {
            is AddStoryModel -> DefaultMomentsStoryBinder()
            else -> HotMomentsStoryItem()
        }
    }

    override fun getListViewModel(): BaseRequestListViewModel<ListLoader<Story>, Story> {
        return requestList
    }

    class DefaultMomentsStoryBinder: com.adgvcxz.recyclerviewmodel.IDefaultView<AddStoryModel> {
        override val layoutId: Int get() {
            return R.layout.item_moments_default_story
        }
    }

    class HotMomentsStoryItem: ItemMomentsStoryView() {
        override val layoutId: Int get() {
            return R.layout.item_hot_moments_story
        }

        override val type: Type get() {
            return Type.Moments
        }

        /**
         * Gives the avatar background a rounded shape filled with color c1 before the base holder
         * is built.
         */
        override fun initView(view: View, parent: ViewGroup): ItemMomentsStoryView.ItemMomentsStoryViewHolder {
            val avatarBg = view.findViewById<ImageView>(ViewIds.avatarBg)
            val builder = DrawableBuilder()
            builder.solidColor(ResourceUtils.getColor(R.color.c1))
            builder.rounded()
            avatarBg.background = builder.build()
            return super.initView(view, parent)
        }
    }

    /**
     * Stateless model returned as the outer initModel.
     */
    class PlaceholderItemModel: com.adgvcxz.IModel

    // An empty page still yields one blank story, shown as the add-story entry
    object EmptyListPlaceholderMapper: Function<List<Story>, List<Story>> {
        override fun apply(list: List<Story>): List<Story> {
            return if (list.isEmpty()) listOf(Story()) else list
        }
    }

    /**
     * The event's contents are ignored; any RefreshEvent maps to the single Refresh object.
     */
    object RefreshEventMapper: Function<RefreshEvent, com.adgvcxz.recyclerviewmodel.Refresh> {
        override fun apply(s: RefreshEvent): com.adgvcxz.recyclerviewmodel.Refresh {
            return com.adgvcxz.recyclerviewmodel.Refresh
        }
    }

    class DeleteStoryMapper(private val model: BaseRecyclerViewModel<*>) : Function<DeleteStoryEvent, ObservableSource<out com.adgvcxz.IMutation>> {
        override fun apply(event: DeleteStoryEvent): ObservableSource<out com.adgvcxz.IMutation> {
            // Pairs each current item with its index and keeps the indexes of story models with
            // the deleted id; for example items [add entry, story a, story b] and storyId b give
            // [2].
            val idx = (model.currentModel() as com.adgvcxz.recyclerviewmodel.RecyclerModel).items.map { it.currentModel() }.mapIndexed { index, item ->
                index to (item is ItemStoryModel && item.storyId == event.storyId)
            }.filter { it.second }.map { it.first }
            // With no match, no removal is issued.
            return if (idx.isNullOrEmpty()) {
                Observable.empty()
            } else {
                com.adgvcxz.recyclerviewmodel.RemoveData(idx).toObservable()
            }
        }
    }

    class BlockStoryMapper(private val model: BaseRecyclerViewModel<*>) : Function<BlockUserEvent, ObservableSource<out com.adgvcxz.IMutation>> {
        override fun apply(event: BlockUserEvent): ObservableSource<out com.adgvcxz.IMutation> {
            // Same matching as DeleteStoryMapper but on userId, so all stories by the blocked user
            // are removed in one RemoveData.
            val idx = (model.currentModel() as com.adgvcxz.recyclerviewmodel.RecyclerModel).items.map { it.currentModel() }.mapIndexed { index, item ->
                index to (item is ItemStoryModel && item.userId == event.user)
            }.filter { it.second }.map { it.first }
            return if (idx.isNullOrEmpty()) {
                Observable.empty()
            } else {
                com.adgvcxz.recyclerviewmodel.RemoveData(idx).toObservable()
            }
        }
    }
}
