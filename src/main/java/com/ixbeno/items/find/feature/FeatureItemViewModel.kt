package com.ixbeno.items.find.feature

import com.adgvcxz.IMutation
import com.adgvcxz.recyclerviewmodel.RecyclerItemViewModel
import com.torririx.base.util.extensions.EventBus
import com.ixbeno.UserService
import com.ixbeno.content.response.FeatureUser
import com.ixbeno.utils.FeaturePurchasedEvent
import io.reactivex.Observable

class FeatureItemViewModel(user: FeatureUser) : RecyclerItemViewModel<ItemFeatureModel>() {
    /**
     * Only the signed-in user's own entry reads stateInfo, where "1" means featured. Every other
     * entry starts as false.
     */
    private val featureModel = ItemFeatureModel(user.user_id, user.realname, user.avatar,
            if (UserService.instance.user?.user_id == user.user_id)
                UserService.instance.stateInfo?.is_featured == "1" else false)


    override fun transformMutation(mutation: Observable<IMutation>): Observable<IMutation> {
        // Any FeaturePurchasedEvent posted on EventBus reaches every live item alongside its own mutations.
        return Observable.merge(mutation,
                EventBus.observe(FeaturePurchasedEvent::class.java))

    }

    override fun scan(model: ItemFeatureModel, mutation: IMutation): ItemFeatureModel {
        // A FeaturePurchasedEvent marks the model featured in place, and the same instance is returned.
        if (mutation is FeaturePurchasedEvent) {
            model.isFeatured = true
        }

        super.scan(model, mutation)
        return model
    }

    override val initModel: ItemFeatureModel get() {
        return featureModel
    }
}
