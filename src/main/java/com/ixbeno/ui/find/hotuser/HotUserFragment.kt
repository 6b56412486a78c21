/*
 * Shows a list of recommended users, with a feature card at the top and push-user group cards
 * placed at fixed rows. The base class calls loadPage once per loaded user, and loadPage turns
 * that user into one or more list items. Position 0 reloads pushGroups from the push request's
 * cache, so the later slots use that snapshot. A filter-change event resets the request's filters,
 * scrolls to the top and triggers Refresh. A BlockUser event removes that user's rows and drops
 * the user from every cached push list.
 */
package com.ixbeno.ui.find.hotuser

import android.view.View
import com.adgvcxz.IEvent
import com.adgvcxz.Mutation
import com.adgvcxz.addTo
import com.adgvcxz.recyclerviewmodel.ItemBinder
import com.adgvcxz.recyclerviewmodel.RecyclerAdapter
import com.adgvcxz.recyclerviewmodel.RecyclerItem
import com.adgvcxz.recyclerviewmodel.RecyclerSection
import com.adgvcxz.recyclerviewmodel.Refresh
import com.adgvcxz.recyclerviewmodel.RemoveItems
import com.adgvcxz.recyclerviewmodel.SetItemsMutation
import com.google.gson.Gson
import com.torririx.base.util.extensions.EventBus
import com.torririx.base.util.extensions.ResourceUtils
import com.torririx.base.util.extensions.toObservable
import com.sudy.les.R
import com.ixbeno.content.response.PushUser
import com.ixbeno.content.response.RecommendUser
import com.ixbeno.items.find.ItemHotUserModel
import com.ixbeno.items.find.ItemHotUserView
import com.ixbeno.items.find.ItemHotUserViewModel
import com.ixbeno.items.find.feature.FeatureItemBinder
import com.ixbeno.items.find.feature.FeatureListViewModel
import com.ixbeno.items.find.filter.NoDataFilterView
import com.ixbeno.items.find.filter.NoDataFilterViewModel
import com.ixbeno.items.find.push.ItemUserPushView
import com.ixbeno.items.find.push.ItemUserPushViewModel
import com.ixbeno.network.AesCipher
import com.ixbeno.network.base.ListLoader
import com.ixbeno.network.request.find.SortedUserListRequest
import com.ixbeno.network.request.find.UserPushRequest
import com.ixbeno.ui.base.ItemRequestListViewModel as BaseRequestListViewModel
import com.ixbeno.ui.find.BaseFindFragment
import com.ixbeno.utils.BlockUser
import com.ixbeno.utils.CacheFileStore
import com.ixbeno.utils.FilterChangeEvent as HotListRefreshEvent
import com.ixbeno.utils.ParameterizedTypeImpl
import io.reactivex.Observable
import io.reactivex.functions.Consumer
import io.reactivex.functions.Function
import java.io.File
import java.io.FileInputStream
import java.lang.reflect.Type
import java.util.UUID

class HotUserFragment : BaseFindFragment<RecommendUser>() {

    override val layoutId: Int get() {
        return R.layout.fragment_hot
    }
    override fun initView(layout: View) {
        layout.setBackgroundColor(ResourceUtils.getColor(R.color.c10))
        super.initView(layout)
    }
    override fun createRequest(): ListLoader<RecommendUser> {
        return SortedUserListRequest()
    }
    /**
     * Lazily created map, emptied by clearCache, which onDestroyView calls.
     */
    private val pageCache by lazy { HashMap<Any, Any>() }
    private val pushRequest = UserPushRequest()
    /**
     * Title and user-list pairs, read at position 0 and indexed by slot order.
     */
    private var pushGroups: List<Pair<String,List<PushUser>>> = emptyList()
    companion object {
        // Rows where push groups are placed; the slot's index in this list picks the group, so
        // group 0 goes at row 4 and group 3 at row 22. There are only four slots, so at most four
        // groups are shown.
        private val slotPositions = listOf(4, 10, 16, 22)
    }

    /**
     * Emits the group's push card followed by the user row with true. If the index is past the
     * available groups, it emits only the user row with false. For example, with two groups,
     * position 16 gives index 2, which yields a plain row.
     */
    private fun buildGroupObservable(index: Int, model: RecommendUser): Observable<out RecyclerItem<*>> {
        return if (index < pushGroups.size) {
            val (title, users) = pushGroups[index]
            Observable.concat(
                ItemUserPushViewModel(title, users.toTypedArray()).toObservable(),
                ItemHotUserViewModel(model, true).toObservable()
            )
        } else {
            ItemHotUserViewModel(model, false).toObservable()
        }
    }

    override fun loadPage(
        position: Int,
        model: RecommendUser
    ): Observable<out RecyclerItem<*>> {
        // 顶部插入功能卡片和首个用户
        if (position == 0) {
            // Refreshing here means every later slot in the same pass reads the same group list.
            pushGroups = pushRequest.cachedList()
            return Observable.concat(
                (items.filterIsInstance<FeatureListViewModel>().firstOrNull() ?: FeatureListViewModel()).toObservable(),
                ItemHotUserViewModel(model, true).toObservable()
            )
        }
        return when (position) {
            slotPositions[0] -> buildGroupObservable(0, model)
            slotPositions[1] -> buildGroupObservable(1, model)
            slotPositions[2] -> buildGroupObservable(2, model)
            slotPositions[3] -> buildGroupObservable(3, model)
            else -> ItemHotUserViewModel(model, false).toObservable()
        }
    }

    /**
     * Merges the normal UI events with filter-change events. Each filter change resets the filters
     * only when the request is a SortedUserListRequest, then scrolls to the top and is mapped to
     * Refresh.
     */
    override fun transformEvents(event: Observable<IEvent>): Observable<IEvent> {
        return Observable.merge(event, EventBus.observe(HotListRefreshEvent::class.java)
            .doOnNext(Consumer {
                (recyclerViewModel as BaseRequestListViewModel<*>).request?.let {
                    if (it is SortedUserListRequest) it.initFilters()
                }
                recyclerView.scrollToPosition(0)
            }).map(RefreshEventMapper))
    }

    /**
     * Rewrites a SetItemsMutation that holds no user rows into a list with only the feature card,
     * so an empty result still shows the card. Every other mutation passes through unchanged.
     */
    override fun createItemBinder(mutation: Observable<Mutation>): Observable<Mutation> {
        super.createItemBinder(mutation)
        return mutation.map { mutation ->
            if (mutation is SetItemsMutation) {
                val hasUserItems = mutation.items.filterIsInstance<ItemHotUserViewModel>().isNotEmpty()
                if (!hasUserItems) {
                    // 没有用户条目时只保留功能卡片
                    val filterCard = items.filterIsInstance<FeatureListViewModel>().firstOrNull()
                        ?: FeatureListViewModel()
                    SetItemsMutation(listOf(filterCard))
                } else {
                    mutation
                }
            } else {
                mutation
            }
        }
    }

    /**
     * Any view model not matched here, including ItemHotUserViewModel, gets an ItemHotUserView.
     */
    override fun createItemBinder(viewModel: RecyclerItem<*>): ItemBinder<*, *> {
        return when(viewModel){
            is FeatureListViewModel ->  FeatureItemBinder()
            is ItemUserPushViewModel -> ItemUserPushView()
            is NoDataFilterViewModel -> NoDataFilterView()
            else -> ItemHotUserView()
        }
    }
    override fun View.initBinding(adapter: RecyclerAdapter) {
        // Starts loading push groups; the subscription ends when disposables is cleared.
        pushRequest.requestList().subscribe().addTo(disposables)
        EventBus.observe(BlockUser::class.java).subscribe(Consumer { blockUser ->
            val mutation = (viewModelHolder.value as BaseRequestListViewModel<*>).action
            // Collect the indices of every hot-user row whose userId matches the blocked user, and
            // remove them in one RemoveItems.
            val items = ((viewModelHolder.value as BaseRequestListViewModel<*>).currentModel() as RecyclerSection)
                .items
                .map { it.currentModel() }
                .mapIndexed { index, it ->  Pair(index , it is ItemHotUserModel && it.userId == blockUser.userId) }
                .filter { it.second }
                .map{ it.first }
            mutation.onNext(RemoveItems(items))
            // For each push request, this reads its encrypted cache file, decrypts it, and parses
            // it as a List<PushUser>. It then writes the list back without the blocked user.
            pushRequest.requests.values.forEach {
                val cache = it.cache
                val directory = CacheFileStore.directory(it.cache.directoryName())
                // When the store returns no name, a random UUID name is used; that file normally
                // does not exist, so the list becomes null.
                val iv = CacheFileStore.fileName(it.cache.fileKey()) ?: UUID.randomUUID().toString()
                val file = File(directory, iv.toString())
                val list = try {
                    if (file.exists()) {
                        val fis = FileInputStream(file)
                        // Reads the whole file in one read sized by available(); use closes the
                        // stream.
                        val ciphertext = fis.use { s -> ByteArray(s.available()).also { s.read(it) } }
                        val type: Type =
                            ParameterizedTypeImpl(List::class.java, arrayOf<Type>(PushUser::class.java))
                        val gson = Gson()
                        val decryptBytes = AesCipher(
                            CacheFileStore.secretKey(),
                            CacheFileStore.secretIv()
                        ).decryptBytes(ciphertext)
                        // Decodes the decrypted bytes with the platform default charset and parses
                        // them as List<PushUser> through the parameterized type.
                        gson.fromJson<List<PushUser>>(String(decryptBytes), type)

                    } else {
                        null
                    }
                } catch (e: Exception) {
                    if (file.exists()) {
                        file.delete()
                    }
                    e.printStackTrace()
                    null
                }
                // A null list is passed to update as null instead of an empty list.
                cache.update(list?.filter { user -> user.user_id != blockUser.userId })
            }
        }).addTo(disposables)
    }
    /**
     * Maps every filter-change event to the same Refresh event.
     */
    private object RefreshEventMapper : Function<HotListRefreshEvent, IEvent> {
        override fun apply(v: HotListRefreshEvent): IEvent {
            return Refresh
        }
    }

    override fun clearCache() {
        pageCache?.clear()
    }

    /**
     * Runs the base cleanup first, then clears the page cache.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        clearCache()
    }
}
