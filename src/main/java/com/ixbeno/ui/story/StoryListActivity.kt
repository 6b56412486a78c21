/*
 * Shows a two-column grid of stories for the user id passed in the launching intent, on top of a
 * request-list base activity. createDataSource supplies the request, and createItem turns each
 * Story row into an item view model that ItemStoryView binds. A posted RefreshStory becomes a
 * Refresh event. Block and delete events are matched against the items in the list when they
 * arrive and become RemoveData mutations. The options menu logs an analytics event and opens the
 * recording screen.
 */
package com.ixbeno.ui.story

import android.content.Context
import android.os.Bundle
import android.view.Menu
import android.view.MenuItem
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.adgvcxz.IEvent
import com.adgvcxz.IModel
import com.adgvcxz.IMutation
import com.adgvcxz.recyclerviewmodel.IView
import com.adgvcxz.recyclerviewmodel.RecyclerItemViewModel
import com.adgvcxz.recyclerviewmodel.RemoveData
import com.adgvcxz.recyclerviewmodel.Refresh
import com.google.firebase.analytics.FirebaseAnalytics
import com.torririx.base.util.extensions.EventBus
import com.torririx.base.util.extensions.ResourceUtils
import com.torririx.base.util.extensions.toObservable
import com.sudy.les.R
import com.ixbeno.UserService
import com.ixbeno.content.response.Story
import com.ixbeno.items.story.ItemStoryModel
import com.ixbeno.items.story.ItemStoryView
import com.ixbeno.items.story.ItemStoryViewModel
import com.ixbeno.network.request.StoriesRequest
import com.ixbeno.ui.base.BaseRequestListActivity
import com.ixbeno.ui.base.RequestListViewModel
import com.ixbeno.utils.BlockUserEvent
import com.ixbeno.utils.DeleteStoryEvent
import com.ixbeno.utils.EventNames
import com.ixbeno.utils.RefreshStory
import com.ixbeno.utils.ex.formatStoryTimeInterval
import com.ixbeno.utils.ex.ixbeNo
import io.reactivex.Observable
import io.reactivex.ObservableSource
import io.reactivex.functions.Function
import org.jetbrains.anko.startActivity

class StoryListActivity : BaseRequestListActivity<Story>(){

    companion object Launcher {
        /**
         * Returns the companion object itself.
         */
        val launcher get() = this

        fun start(context: Context, toUserId: String = "") {
            // toUserId reads this "data" extra back.
            context.startActivity<StoryListActivity>("data" to toUserId)
        }
    }

    /**
     * This is lazy because the intent can only be read once the activity exists. The value is null
     * when the extra is absent.
     */
    private val toUserId by lazy {
        intent.getStringExtra("data")
    }

    override fun getLayoutManager(): RecyclerView.LayoutManager {

        val layoutManager = GridLayoutManager(this, 2)
        // Story items take one column; any other item spans the full row.
        layoutManager.spanSizeLookup = object : GridLayoutManager.SpanSizeLookup() {
            override fun getSpanSize(position: Int): Int {

                // Positions at or past items.size get one column instead of indexing out of range.
                return if (position < items.size) {
                    val itemViewModel = items[position]

                    if (itemViewModel !is ItemStoryViewModel) {
                        2
                    } else {
                        1
                    }

                } else {
                    1
                }
            }
        }
        return layoutManager
    }

    override fun onCreateOptionsMenu(menu: Menu?): Boolean {
        menuInflater.inflate(R.menu.menu_story, menu)
        return true
    }

    override fun onOptionsItemSelected(item: MenuItem?): Boolean {
        if (item?.itemId == R.id.post) {

            // When nobody is signed in the right side is null. A start with the default "" then
            // compares "" with null and logs StoryAddStory.
            if(toUserId == UserService.user?.user_id){
                FirebaseAnalytics.getInstance(ixbeNo).logEvent(EventNames.StoryAddMystory, null)
            } else{
                FirebaseAnalytics.getInstance(ixbeNo).logEvent(EventNames.StoryAddStory, null)
            }

            // Recording always uses the signed-in user's id, not the user id whose stories are
            // listed.
            RecordStoryActivity.start(this, currentUserId())
        }
        // Returns super's result for every item, the post item included.
        return super.onOptionsItemSelected(item)
    }

    override fun transformEvent(): Observable<IEvent> {
        // Each RefreshStory posted anywhere becomes this list's Refresh event, whatever the event
        // holds.
        return EventBus.observe(RefreshStory::class.java).map(RefreshMapper)
    }

    override fun transformMutation(): Observable<IMutation> {
        // Each mapper keeps the activity so it can read the list as it stands when the event
        // arrives, not when the stream was built.
        val blockedMutation = EventBus.observe(BlockUserEvent::class.java).flatMap(BlockedPositionsMapper(this))
        val deletedMutation = EventBus.observe(DeleteStoryEvent::class.java).flatMap(DeletedPositionsMapper(this))

        return Observable.merge(blockedMutation, deletedMutation)
    }

    override fun initView(savedInstanceState: Bundle?) {
        super.initView(savedInstanceState)


        // This is the same own-story check as the menu, used here for the title and a one-time
        // analytics event.
        if (toUserId == UserService.user?.user_id) {
            supportActionBar?.setTitle(ResourceUtils.getString(R.string.my_story))
            FirebaseAnalytics.getInstance(ixbeNo).logEvent(EventNames.StoryMystory, null)

        } else {
            supportActionBar?.setTitle(ResourceUtils.getString(R.string.story))
        }

        recyclerView.apply {

            // Only the left and right padding are set, to 10dp each, and the existing top and
            // bottom padding is kept.
            setPadding(
                ResourceUtils.dpToPx(10).toInt(),
                paddingTop,
                ResourceUtils.dpToPx(10).toInt(),
                paddingBottom
            )
        }
    }

    override fun createDataSource(): StoriesRequest {
        // toUserId may be "" or null here, and is passed through unchanged.
        return StoriesRequest(toUserId)
    }

    override fun createItemBinder(itemViewModel: RecyclerItemViewModel<out IModel>): IView<*, *> {
        // Every item gets an ItemStoryView, whatever its view model type.
        return ItemStoryView()
    }

    override fun createItem(position: Int, t: Story): Observable<RecyclerItemViewModel<out IModel>> {
        // Missing or zero sizes fall back to 720x1280.
        val width = t.story_width.toIntOrNull() ?: 0
        // For example, story_width "abc" gives null and then 0, so 720 is used. "0" also becomes
        // 720, while "540" stays 540.
        val realWidth = if (width == 0) 720 else width
        val height = t.story_height.toIntOrNull() ?: 0
        val realHeight = if (height == 0) 1280 else height
        return t.run {
            // is_like is true only for the exact string "1". content and storyWords both come from
            // story_words.
            ItemStoryModel(
                userId = user_id,
                userName = realname,
                storyId = story_id,
                coverUrl = cover_url,
                storyUrl = story_url,
                isLike = is_like == "1",
                avatar = avatar,
                content = story_words,
                createTime = create_date.formatStoryTimeInterval(),
                width = realWidth,
                height = realHeight,
                storyWords = story_words
            )
        }.let {
            ItemStoryViewModel(it).toObservable()
        }
    }

    /** The signed-in user's id ("" when nobody is signed in). */
    private fun currentUserId() = UserService.user?.user_id ?: ""

    private object RefreshMapper : Function<RefreshStory, IEvent> {
        override fun apply(t: RefreshStory) = Refresh
    }

    // Removes every story of the blocked user from the list.
    private class BlockedPositionsMapper(private val activity: BaseRequestListActivity<*>) :
        Function<BlockUserEvent, ObservableSource<out IMutation>> {
        override fun apply(t: BlockUserEvent): ObservableSource<out IMutation> {
            // The cast requires the base list's model to be a RequestListViewModel. Indexes in
            // this mapped list match the adapter positions.
            val itemModels = (activity.model as RequestListViewModel<*>).currentModel().items
                .map { it.currentModel() }
            // For example, stories by A, B, A with user A blocked give positions [0, 2], and any
            // non-story item is skipped.
            val positions = itemModels.mapIndexedNotNull { index, itemModel ->
                if (itemModel is ItemStoryModel && itemModel.userId == t.user) index else null
            }

            // With no match, nothing is emitted, so no empty RemoveData reaches the list.
            if (positions.isEmpty()) {
                return Observable.empty()
            }
            return RemoveData(positions).toObservable()
        }
    }

    // Removes the deleted story from the list.
    private class DeletedPositionsMapper(private val activity: BaseRequestListActivity<*>) :
        Function<DeleteStoryEvent, ObservableSource<out IMutation>> {
        override fun apply(t: DeleteStoryEvent): ObservableSource<out IMutation> {
            val itemModels = (activity.model as RequestListViewModel<*>).currentModel().items
                .map { it.currentModel() }
            // Every item with a matching storyId is collected, so duplicates are all removed.
            val positions = itemModels.mapIndexedNotNull { index, itemModel ->
                if (itemModel is ItemStoryModel && itemModel.storyId == t.storyId) index else null
            }

            // An unknown storyId emits nothing.
            if (positions.isEmpty()) {
                return Observable.empty()
            }

            return RemoveData(positions).toObservable()
        }
    }

}

/**
 * ItemStoryModel under the parameter names StoryListActivity builds it with: [content] is the
 * story's words shown on the cover, [storyWords] the words shown while playing.
 */
private fun ItemStoryModel(userId: String, userName: String, storyId: String, coverUrl: String, storyUrl: String,
                   isLike: Boolean, avatar: String, content: String, createTime: String, width: Int, height: Int,
                   storyWords: String) =
        ItemStoryModel(userId, userName, storyId, coverUrl, storyUrl, isLike, avatar, content, createTime, width, height,
                text = storyWords)
