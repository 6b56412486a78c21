/*
 * Shows a user's stories as a nested list inside one recycler row. The inner list gets its data
 * from StoryRequestSource, which hands back the stories passed in. Each Story becomes an
 * ItemStoryViewModel, drawn by ItemMomentsStoryView. The inner list also listens for
 * DeleteStoryEvent and removes the matching rows. Each time a request emits, the outer row is
 * flagged for refresh.
 */
package com.ixbeno.items.profile

import com.torririx.base.util.extensions.observe
import com.torririx.base.util.extensions.toObservable
import com.ixbeno.content.response.Story
import com.ixbeno.items.base.BaseItemRecyclerViewModel
import com.ixbeno.items.story.ItemMomentsStoryView
import com.ixbeno.items.story.ItemStoryModel
import com.ixbeno.items.story.ItemStoryViewModel
import com.ixbeno.network.base.ListLoader
import com.ixbeno.ui.base.BaseRequestListViewModel
import com.ixbeno.utils.DeleteStoryEvent
import com.ixbeno.utils.ex.timeStoryInterval
import io.reactivex.Observable
import com.ixbeno.utils.ex.formatStoryTimeInterval
import com.adgvcxz.ItemData
import com.adgvcxz.Mutation
import com.adgvcxz.recyclerviewmodel.RecyclerItem
import com.adgvcxz.recyclerviewmodel.RecyclerItemView
import com.adgvcxz.recyclerviewmodel.RemoveItems
import com.adgvcxz.recyclerviewmodel.RecyclerSection

class StoryListViewModel(stories: List<Story>) : BaseItemRecyclerViewModel<Story, ItemProfileStoryModel>() {

    /**
     * The row's own model records only whether any stories exist.
     */
    override val initModel: ItemProfileStoryModel = ItemProfileStoryModel(stories.isNotEmpty())

    override fun createItemBinder(item: RecyclerItem<out ItemData>): RecyclerItemView<*, *> = ItemMomentsStoryView()

    override fun getListViewModel() = listViewModel

    /** The list shown inside this row. */
    val widgetViewModel get() = listViewModel

    private val listViewModel: BaseRequestListViewModel<ListLoader<Story>, Story> = object : BaseRequestListViewModel<ListLoader<Story>, Story>(StoryRequestSource(stories)) {

        override fun transformMutation(mutation: Observable<Mutation>): Observable<Mutation> {
            // removes the items of a deleted story from the list
            val deleteEvent = observe(DeleteStoryEvent::class.java).flatMap {
                // The cast expects the inner list's model to be a RecyclerSection.
                val section = currentModel() as RecyclerSection
                // Collects the position of every item whose model is an ItemStoryModel with the
                // deleted story id. For example, ids [a, b, a] with a deleted give [0, 2].
                val indexs = section.items.map { it.currentModel() }.mapIndexed { i, data ->
                    Pair(i, data is ItemStoryModel && data.storyId == it.storyId )
                }.filter { pair -> pair.second }.map { it.first }
                // With no match nothing is emitted, so an unknown story id leaves the list
                // unchanged.
                return@flatMap if (indexs.isEmpty()) {
                    Observable.empty()
                } else {
                    RemoveItems(indexs).toObservable()
                }
            }
            return Observable.merge(mutation, deleteEvent)
        }

        override fun request(refresh: Boolean): Observable<Mutation> {
            return super.request(refresh).doOnNext {
                // Each emitted mutation marks the outer row as needing a refresh.
                this@StoryListViewModel.needsRefresh = true
            }
        }

        override fun createItem(i: Int, model: Story): Observable<RecyclerItem<out ItemData>> {
            // A missing, unparsable or zero size falls back to 720 by 1280. For example, a
            // story_width of "abc" gives 720.
            var width = model.story_width.toIntOrNull() ?: 0
            if (width == 0) {
                width = 720
            }
            var height = model.story_height.toIntOrNull() ?: 0
            if (height == 0) {
                height = 1280
            }
            // Only the exact string "1" counts as liked.
            val islick = model.is_like == "1"
            val time = formatStoryTimeInterval(model.create_date)
            val mode = ItemStoryModel(model.user_id, model.realname, model.story_id, model.cover_url, model.story_url, islick, model.avatar, model.story_words, time, width, height, model.story_words)
            return ItemStoryViewModel(mode).toObservable()
        }
    }

}
