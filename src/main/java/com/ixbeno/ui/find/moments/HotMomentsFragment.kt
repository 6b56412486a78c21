/*
 * Shows stories in a two-column grid, loaded page by page through StoriesRequest, with a
 * full-width header item that is reused across refreshes. loadPage turns each Story into a view
 * model, and createItemBinder picks the matching item view for each view model type. The mutation
 * stream also takes in EventBus deletions and user blocks, each turned into a RemoveData of the
 * matching row indices. The event stream also takes in refresh events. momentsHeader is set only
 * when getEmptyDataStream runs, and onRefresh needs it to refresh the header's own list.
 */
package com.ixbeno.ui.find.moments

import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.adgvcxz.IEvent
import com.adgvcxz.IModel
import com.adgvcxz.IMutation
import com.adgvcxz.recyclerviewmodel.LoadingItemViewModel
import com.adgvcxz.recyclerviewmodel.RecyclerItemViewModel
import com.adgvcxz.recyclerviewmodel.IView
import com.adgvcxz.recyclerviewmodel.RecyclerModel
import com.adgvcxz.recyclerviewmodel.Refresh
import com.adgvcxz.recyclerviewmodel.RemoveData
import com.torririx.base.util.extensions.EventBus
import com.torririx.base.util.extensions.toObservable
import com.sudy.les.R
import com.ixbeno.content.response.Story
import com.ixbeno.items.moments.AddStoryItem
import com.ixbeno.items.moments.AddStoryModel
import com.ixbeno.items.moments.MomentsStoryListItem
import com.ixbeno.items.moments.MomentsStoryListModel
import com.ixbeno.items.story.ItemStoryModel
import com.ixbeno.items.story.ItemStoryView
import com.ixbeno.items.story.ItemStoryViewModel
import com.ixbeno.network.base.ListLoader
import com.ixbeno.network.request.moments.StoriesRequest
import com.ixbeno.ui.base.BaseRequestListFragment
import com.ixbeno.utils.BlockUserEvent
import com.ixbeno.utils.DeleteStoryEvent
import com.ixbeno.utils.HotMomentsRefreshEvent
import com.ixbeno.utils.ex.formatStoryTimeInterval
import io.reactivex.Observable

class HotMomentsFragment : BaseRequestListFragment<Story>() {

    override val layoutId = R.layout.fragment_hot_moments
    private var momentsHeader: MomentsStoryListModel? = null

    override fun preprocessMutations(mutation: Observable<IMutation>): Observable<IMutation> {
        // The list model is read inside flatMap when each event arrives, so the indices match the
        // rows shown at that moment and not when the stream was built.
        val deleteModel = viewModel()
        // Remove the items showing a deleted story
        val deletedStory = EventBus.toObservable(DeleteStoryEvent::class.java)
                .flatMap { event ->
                    val section = deleteModel.currentModel as RecyclerModel
                    // Rows are matched by story id. For rows [header, story A, story B] and a
                    // deleted B, only index 2 is kept, so RemoveData gets [2].
                    val indices = section.model.map { it.itemData }
                        .mapIndexed { index, itemData ->
                            index to (itemData is ItemStoryModel && itemData.storyId == event.storyId)
                        }
                        .filter { (_, result) ->
                            result
                        }
                        .map { it.first }

                    // When no row matches, nothing is emitted, so no RemoveData is sent with an
                    // empty index list.
                    if (indices.isEmpty()) {
                        Observable.empty<IMutation>()
                    } else RemoveData(indices).toObservable()
                }
        // Rows are matched by userId here, so one block can remove several rows by the same user
        // at once.
        val blockModel = viewModel()
        // Remove the items of a blocked user
        val blockUser = EventBus.toObservable(BlockUserEvent::class.java)
            .flatMap { event ->
                val section = blockModel.currentModel as RecyclerModel
                val indices = section.model.map { it.itemData }
                    .mapIndexed { index, itemData ->
                        index to (itemData is ItemStoryModel && itemData.userId == event.user)
                    }
                    .filter { (_, result) ->
                        result
                    }
                    .map { it.first }

                if (indices.isEmpty()) {
                    Observable.empty<IMutation>()
                } else RemoveData(indices).toObservable()
            }
        // The original mutations pass through unchanged, and both EventBus streams are added
        // beside them.
        return Observable.merge(
            mutation,
            deletedStory,
            blockUser
        )
    }

    override fun createLayoutManager(): RecyclerView.LayoutManager {
        return GridLayoutManager(requireContext(), 2).apply {
            spanSizeLookup = object : GridLayoutManager.SpanSizeLookup() {
                override fun getSpanSize(position: Int): Int {
                    // The size check keeps listItems from being indexed past its end. Any position
                    // outside the list gets one span.
                    return if ((position < listItems.size)
                            && (
                            (listItems[position] is MomentsStoryListModel)
                                    || (listItems[position] is LoadingItemViewModel)
                            )
                    ) {
                        // The header and the loading row fill both columns. Every other item takes
                        // one column, so story tiles sit two to a row.
                        2
                    } else 1
                }
            }

            // The decoration gets the same column count of 2 as the grid.
            recyclerView.addItemDecoration(MomentsItemDecoration(2))
        }
    }

    override fun onRefresh() {
        // If the header has not been built yet, momentsHeader is null and this does nothing.
        momentsHeader?.getListViewModel()?.run {
            action.onNext(Refresh)
        }
    }

    override fun createRequest(): ListLoader<Story> {
        return StoriesRequest()
    }

    override fun getEmptyDataStream(): Observable<out RecyclerItemViewModel<out IModel>> {
        // An existing header in listItems is reused. A new one is made only when none is present,
        // so a refresh does not add a second header.
        val header = listItems.filterIsInstance<MomentsStoryListModel>().firstOrNull()
            ?: MomentsStoryListModel()
        momentsHeader = header
        return header.toObservable()
    }

    override fun createItemBinder(viewModel: RecyclerItemViewModel<out IModel>): IView<*, *> {
        return when (viewModel) {
            is MomentsStoryListModel -> MomentsStoryListItem()
            is AddStoryModel -> AddStoryItem()
            else -> ItemStoryView()
        }
    }

    override fun transformEvents(event: Observable<IEvent>): Observable<IEvent> {
        // Each HotMomentsRefreshEvent posted on the EventBus triggers a list refresh.
        val refresh = EventBus.toObservable(HotMomentsRefreshEvent::class.java)
            .map { Refresh }
        return Observable.merge(
            event,
            refresh
        )
    }

    override fun loadPage(
        position: Int,
        model: Story
    ): Observable<out RecyclerItemViewModel<out IModel>> {
        // A Story with an empty story_id becomes an add-story tile instead of a story item.
        return if (model.story_id.isEmpty()) {
            AddStoryModel().toObservable()
        } else {
            // Missing or zero sizes fall back to 720x1280
            val storyItemModel = ItemStoryModel(
                model.user_id,
                model.realname,
                model.story_id,
                model.cover_url,
                model.story_url,
                model.is_like == "1",
                model.avatar,
                model.story_words,
                model.create_date.formatStoryTimeInterval(),
                (model.story_width.toIntOrNull() ?: 0).let { if (it == 0) 720 else it },
                (model.story_height.toIntOrNull() ?: 0).let { if (it == 0) 1280 else it },
                model.story_words
            )
            // Only an is_like value of exactly "1" marks the story as liked. Any other string
            // counts as not liked.
            ItemStoryViewModel(storyItemModel).toObservable()
        }
    }
}
