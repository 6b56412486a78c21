/*
 * Drives one recommended-user row: a like tap sends a like request, and the reply becomes a
 * ToggleLike mutation that scan applies to the row's model. ToggleLike events posted on EventBus
 * for the same userId are merged in as well, so the row follows likes made on other screens.
 */
package com.ixbeno.items.find

import com.adgvcxz.Event
import com.adgvcxz.IMutation
import com.adgvcxz.recyclerviewmodel.RecyclerItem
import com.torririx.base.util.extensions.EventBus
import com.torririx.base.util.extensions.handleErrors
import com.ixbeno.content.request.LikeOrNot
import com.ixbeno.content.request.UploadRecommendStatistics
import com.ixbeno.content.response.RecommendUser
import com.ixbeno.utils.LikeClickEvent
import com.ixbeno.utils.ToggleLike
import io.reactivex.Observable
import com.adgvcxz.Mutation

class ItemHotUserViewModel(model: RecommendUser, val paddingTop: Boolean) : RecyclerItem<ItemHotUserModel>() {

    override val initModel = model.toItemHotUserModel()

    // The subject ItemHotUserView sends the like taps to.
    val likeSubject get() = action

    override fun transformMutation(mutation: Observable<Mutation>): Observable<Mutation> {
            val setLike = EventBus.observe(ToggleLike::class.java)
                    .filter { it.userId == currentModel().userId }
            super.transformMutation(mutation)
            return Observable.merge(mutation, setLike)
    }

    override fun mutate(event: Event): Observable<Mutation> {
        return when (event) {
            LikeClickEvent.instance -> {
                // An is_follow of "1" in the reply means liked and any other value means not
                // liked; the statistics upload is subscribed on its own, so it does not join the
                // returned stream.
                LikeOrNot(currentModel().userId).request()
                        .doOnNext { UploadRecommendStatistics(currentModel().userId, "2").request().handleErrors().subscribe() }
                        .map<Mutation>({ ToggleLike(currentModel().userId, it.is_follow == "1") })
            }

            else -> super.mutate(event)
        }
    }

    override fun scan(model: ItemHotUserModel, mutation: IMutation): ItemHotUserModel {
        if (mutation is ToggleLike) {
            // setLike changes the model in place, and that same instance is returned.
            model.setLike(mutation.isLike)
        }
        super.scan(model, mutation)
        return model
    }
}
