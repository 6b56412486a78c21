package com.ixbeno.items.moments

import com.adgvcxz.IEvent
import com.adgvcxz.IMutation
import com.adgvcxz.recyclerviewmodel.IView
import com.adgvcxz.recyclerviewmodel.Refresh
import com.torririx.base.util.extensions.EventBus
import com.torririx.base.util.extensions.toObservable
import com.ixbeno.content.response.Topic
import com.ixbeno.items.base.BaseItemRecyclerViewModel
import com.ixbeno.network.base.ListLoader
import com.ixbeno.network.request.TopicListRequest
import com.ixbeno.ui.base.BaseRequestListViewModel
import com.ixbeno.utils.TopicListRefreshEvent
import io.reactivex.Observable
import io.reactivex.functions.Function

/**
 * Topic list screen whose rows come from TopicListRequest. Besides the list's own events, each
 * TopicListRefreshEvent posted on the EventBus also feeds into it.
 */
class TopicListViewModel : BaseItemRecyclerViewModel<Topic, com.adgvcxz.IModel>() {

    private val topicRequest = TopicListRequest()

    private val requestListViewModel = object : BaseRequestListViewModel<ListLoader<Topic>, Topic>(topicRequest) {

        override fun request(refresh: Boolean): Observable<IMutation> {
            // Sets needsRefresh on every request, whether refresh is true or false.
            return super.request(refresh).doOnNext {
                needsRefresh = true
            }
        }

        override fun createItem(position: Int, model: Topic): Observable<com.adgvcxz.recyclerviewmodel.RecyclerItemViewModel<out com.adgvcxz.IModel>> {
            return TopicItemViewModel(model).toObservable()
        }

        override fun transformEvent(event: Observable<IEvent>): Observable<IEvent> {
            // The list's own events pass through unchanged. The bus stream adds one extra event
            // per TopicListRefreshEvent.
            return Observable.merge(event, EventBus.observe(TopicListRefreshEvent::class.java).map(RefreshEventMapper))
        }

    }

    override fun getListViewModel(): BaseRequestListViewModel<ListLoader<Topic>, Topic>
        = requestListViewModel

    /**
     * Every item gets a TopicItemRenderer; the item argument is not inspected.
     */
    override fun createItemBinder(item: com.adgvcxz.recyclerviewmodel.RecyclerItemViewModel<out com.adgvcxz.IModel>): IView<*, *> {
        return TopicItemRenderer()
    }

    override val initModel: com.adgvcxz.IModel get() {
        return emptyModel
    }

    /**
     * A single instance, so d() returns the same object on every call.
     */
    private val emptyModel = EmptyTopicModel()

    private class EmptyTopicModel : com.adgvcxz.IModel

    // Turns every refresh signal into the list's refresh event
    private object RefreshEventMapper : Function<TopicListRefreshEvent, Refresh> {
        override fun apply(t: TopicListRefreshEvent): Refresh {
            return Refresh
        }
    }
}
