/*
 * Drives a two-user recycler item: the initial model comes from the constructor users, and block
 * events are merged into the mutation stream. On a block, scan removes the blocked user and
 * refills both slots from the users still held. The model is updated by mutating the same instance
 * rather than replacing it.
 */
package com.ixbeno.items.find.push

import com.adgvcxz.IMutation
import com.adgvcxz.recyclerviewmodel.RecyclerItemViewModel
import com.torririx.base.util.extensions.toObservable
import com.ixbeno.content.response.PushUser
import com.ixbeno.utils.BlockUserEvent
import io.reactivex.Observable

class ItemUserPushViewModel(
        private val type: String,
        users: Array<PushUser>) :
        RecyclerItemViewModel<ItemUserPushModel>() {

    /**
     * Built from the constructor parameter, before the users field below exists; initModel returns
     * this same object, which scan later mutates.
     */
    private val pushModel = users.model(type)

    /**
     * A mutable copy, so removals made while blocking leave the caller's array untouched, and
     * later blocks see earlier removals.
     */
    private var users = users.toMutableList()

    // Block events are merged in so a blocked user can be dropped from this item.
    override fun transformMutation(mutation: Observable<IMutation>): Observable<IMutation> {
        return Observable.merge(mutation, BlockUserEvent::class.java.toObservable())
    }

    override fun scan(model: ItemUserPushModel, mutation: IMutation): ItemUserPushModel {
        if (mutation is BlockUserEvent) {
            if (model.userId1 == mutation.user
                    || model.userId2 == mutation.user) {
                users.removeAll { it.user_id == mutation.user }//黑名单数据,全都去除
                // The remaining users shift into the two slots; fewer than two left makes model()
                // throw, so the rebuild is skipped then.
                if (users.size >= 2) {
                // Example: with users A, B, C and B blocked, the list becomes A, C, so slot 2 now
                // shows C.
                val newModel = users.toTypedArray().model(type)
                model.userId1 = newModel.userId1
                model.username1 = newModel.username1
                model.avatar1 = newModel.avatar1
                model.baseInfo1 = newModel.baseInfo1
                model.contact1 = newModel.contact1
                model.imageCount1 = newModel.imageCount1
                model.videoCount1 = newModel.videoCount1
                model.voiceCount1 = newModel.voiceCount1
                model.nearby1 = newModel.nearby1
                model.vip1 = newModel.vip1
                model.verify1 = newModel.verify1
                model.daddy1 = newModel.daddy1

                model.userId2 = newModel.userId2
                model.username2 = newModel.username2
                model.avatar2 = newModel.avatar2
                model.baseInfo2 = newModel.baseInfo2
                model.contact2 = newModel.contact2
                model.imageCount2 = newModel.imageCount2
                model.videoCount2 = newModel.videoCount2
                model.voiceCount2 = newModel.voiceCount2
                model.nearby2 = newModel.nearby2
                model.vip2 = newModel.vip2
                model.verify2 = newModel.verify2
                model.daddy2 = newModel.daddy2
                }
            }
        }
        super.scan(model, mutation)
        // The same instance that was passed in is returned, carrying any field changes made above.
        return model
    }

    override val initModel: ItemUserPushModel get() {
        return pushModel
    }
}
