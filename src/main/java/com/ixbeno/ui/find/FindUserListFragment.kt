/*
 * Shows a paged list of nearby users, with cached groups of pushed users spliced in at fixed list
 * positions and each user shown once per load. Pages come from NearbyUserRequest. loadPage turns
 * each loaded user into an item, and whenever position 0 arrives it rereads the push groups and
 * empties the dedupe list. Filter-change events from the event bus reset the request's filter,
 * scroll to the top and become a Refresh. Block-user events remove matching rows from the list
 * state and rewrite each push request's encrypted cache file without that user.
 */
package com.ixbeno.ui.find

import android.view.View
import com.adgvcxz.IEvent
import com.adgvcxz.addTo
import com.adgvcxz.IModel
import com.adgvcxz.recyclerviewmodel.Refresh
import com.adgvcxz.recyclerviewmodel.RemoveData
import com.google.gson.Gson
import com.torririx.base.util.extensions.EventBus
import com.torririx.base.util.extensions.toObservable
import com.ixbeno.content.other.SudyFilterModel
import com.ixbeno.content.response.PushUser
import com.ixbeno.content.response.UserInfo
import com.ixbeno.items.find.ItemUserInfoView
import com.ixbeno.items.find.ItemUserModel
import com.ixbeno.items.find.ItemUserViewModel
import com.ixbeno.items.find.filter.NoDataFilterView
import com.ixbeno.items.find.filter.NoDataFilterViewModel
import com.ixbeno.items.find.push.ItemUserPushView
import com.ixbeno.items.find.push.ItemUserPushViewModel
import com.ixbeno.network.AesCipher
import com.ixbeno.network.base.ListLoader
import com.ixbeno.network.request.find.NearbyUserRequest
import com.ixbeno.network.request.find.UserPushRequest
import com.ixbeno.ui.base.AnyRequestListViewModel as BaseRequestListViewModel
import com.ixbeno.utils.BlockUser
import com.ixbeno.utils.CacheFileStore
import com.ixbeno.utils.FilterChangeEvent
import com.ixbeno.utils.ParameterizedTypeImpl
import io.reactivex.Observable
import io.reactivex.functions.Consumer
import io.reactivex.functions.Function
import java.io.File
import java.io.FileInputStream
import java.lang.reflect.Type
import java.util.UUID

class FindUserListFragment : BaseFindFragment<UserInfo>() {

    // list positions before which a group of pushed users is inserted
    private val pushIndexes = listOf(5, 26, 47, 68)
    /**
     * Pairs of a string and users handed to ItemUserPushViewModel. The Nth pair goes to the Nth
     * entry of pushIndexes, and the list is refilled from the push cache each time position 0
     * loads.
     */
    private var pushGroups: List<Pair<String, List<PushUser>>> = emptyList()
    /**
     * User ids already turned into items since the last position-0 load. A repeated id yields no
     * item, so a user returned on two pages appears only once.
     */
    private val seenUserIds = arrayListOf<String>()

    /**
     * Maps every filter change to Refresh and ignores the event's contents.
     */
    private object EventMapper : Function<FilterChangeEvent, IEvent> {
        override fun apply(it: FilterChangeEvent): IEvent = Refresh as IEvent
    }

    override fun transformEvents(event: Observable<IEvent>): Observable<IEvent> = Observable.merge(
        event,
        EventBus.observe(FilterChangeEvent::class.java)
            .doOnNext(object : Consumer<FilterChangeEvent> {
                // Runs before the Refresh is emitted, so the filter is reset and the list is at
                // the top when reloading starts. A request that is not a NearbyUserRequest casts
                // to null and skips the reset.
                override fun accept(change: FilterChangeEvent) {
                    val request: ListLoader<UserInfo>? = recyclerViewModel.request
                    val nearbyRequest: NearbyUserRequest? = request as? NearbyUserRequest
                    nearbyRequest?.resetFilter()
                    recyclerView.scrollToPosition(0)
                }
            })
            .map(EventMapper))

    override fun createRequest(): ListLoader<UserInfo> = NearbyUserRequest()

    override fun loadPage(position: Int, model: UserInfo): Observable<com.adgvcxz.recyclerviewmodel.RecyclerItemViewModel<out IModel>> {
        // Position 0 marks a fresh load, so the cached push groups are reread and the dedupe list
        // is emptied before this user is checked.
        if (position == 0) {
            pushGroups = UserPushRequest().cachedList()
            seenUserIds.clear()
        }
        val indexOf: Int = pushIndexes.indexOf(position)
        var result: Observable<com.adgvcxz.recyclerviewmodel.RecyclerItemViewModel<out IModel>>
        if (!seenUserIds.contains(model.user_id)) {
            seenUserIds.add(model.user_id)
            result = ItemUserViewModel(model).toObservable()
        } else {
            result = Observable.empty()
        }
        // Example: position 26 gives indexOf 1, so with two or more cached groups the second
        // group's push item is emitted ahead of the user item. With only one group, 1 < 1 fails
        // and no push is added. The push item is still added when the user was a duplicate and
        // result is empty.
        if (indexOf != -1 && indexOf < pushGroups.size) {
            val first: String = pushGroups[indexOf].first
            val users = pushGroups[indexOf].second.toTypedArray()
            result = Observable.concat(ItemUserPushViewModel(first, users).toObservable(), result)
        }
        return result
    }

    override fun initBinding(layout: View) {
        super.initBinding(layout)
        // The subscription is added to disposables so it ends together with the fragment's other
        // bindings.
        EventBus.observe(BlockUser::class.java)
            .subscribe(object : Consumer<BlockUser> {
                override fun accept(blockUser: BlockUser) {
                    val mStateSubject = (viewModelHolder.viewModel as BaseRequestListViewModel).getStateSubject()
                    val items = (viewModelHolder.viewModel as BaseRequestListViewModel).getSections().items
                    val models: List<IModel> = items.map { it.currentModel() }
                    // Pairs each row index with whether that row is a user row for the blocked id.
                    // Only the matching indexes go to RemoveData, which can receive an empty list.
                    val matches = models.mapIndexed { index, item -> Pair(index, (item is ItemUserModel) && (item.getUserId() == blockUser.user)) }
                    val blocked = matches.filter { it.second }
                    val positions = blocked.map { it.first }
                    mStateSubject.onNext(RemoveData(positions))
                    // drop the blocked user from every cached push list
                    val requests = UserPushRequest().requests
                    // Each push request's cached list is read, filtered and written back through
                    // that request's own cache.
                    for (request in requests.values) {
                        val cache = request.cache
                        val storedCache = request.cache
                        val fileStore = CacheFileStore
                        val dirName: String = storedCache.getDirName()
                        val fileKey: String = storedCache.getFileKey()
                        val dir = fileStore.getCacheDir(dirName)
                        var fileName = fileStore.getCacheFileName(fileKey)
                        // A fresh random name points to no existing file, so in that case
                        // cachedUsers stays null.
                        if (fileName == null) {
                            fileName = UUID.randomUUID().toString()
                        }
                        val file = File(dir, fileName)
                        var remainingUsers: ArrayList<PushUser>? = null
                        var cachedUsers: List<PushUser>? = null
                        try {
                            if (file.exists()) {
                                val stream = FileInputStream(file)
                                try {
                                // The whole file is read into a buffer sized by available(), then
                                // decrypted with the store's key and iv and parsed from UTF-8 JSON
                                // as List<PushUser>.
                                val bytes: ByteArray = ByteArray(stream.available())
                                stream.read(bytes)
                                val type: Type = ParameterizedTypeImpl(List::class.java, arrayOf<Type>(PushUser::class.java))
                                val gson: Gson = Gson()
                                val key: String = fileStore.getKey()
                                val iv: String = fileStore.getIv()
                                val decrypted = AesCipher(key, iv).decryptBytes(bytes)
                                cachedUsers = gson.fromJson(String(decrypted, Charsets.UTF_8), type)
                                } finally {
                                stream.close()
                                }
                            } else {
                                cachedUsers = null
                            }
                        } catch (e: Exception) {
                            val exist = file.exists()
                            if (exist) {
                                file.delete()
                            }
                            e.printStackTrace()
                        }
                        // Only a list that was read successfully is filtered; otherwise
                        // remainingUsers stays null.
                        if (cachedUsers != null) {
                            val arrayList: ArrayList<PushUser> = arrayListOf()
                            for (user in cachedUsers) {
                                if (user.user_id != blockUser.user) {
                                    arrayList.add(user)
                                }
                            }
                            remainingUsers = arrayList
                        }
                        // The cache is written in every case, so a missing or unreadable file
                        // results in null being written.
                        cache.write(remainingUsers)
                    }
                }
            })
            .addTo(disposables)
    }

    /**
     * Any view model other than a user item or a no-data item is bound as a push row.
     */
    override fun createItemBinder(viewModel: com.adgvcxz.recyclerviewmodel.RecyclerItemViewModel<out IModel>): com.adgvcxz.recyclerviewmodel.IView<*, *> = when (viewModel) {
        is ItemUserViewModel -> {
            ItemUserInfoView()
        }
        is NoDataFilterViewModel -> {
            NoDataFilterView()
        }
        else -> {
            ItemUserPushView()
        }
    }

    /**
     * Distance is overwritten with 1010 before the base check, so the filter's own distance never
     * changes the result.
     */
    override fun isDefaultFilter(filter: SudyFilterModel): Boolean {
        return super.isDefaultFilter(filter.copy(distance = 1010))
    }
}
