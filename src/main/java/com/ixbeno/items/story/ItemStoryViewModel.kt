/*
 * Item view model for one story row. It merges like-toggle events from the class-keyed observable
 * into its own mutation stream. In scan, it applies a toggle only when the story id matches, then
 * hands off to the base scan.
 */
package com.ixbeno.items.story

import com.adgvcxz.IMutation
import com.adgvcxz.recyclerviewmodel.RecyclerItemViewModel
import com.torririx.base.util.extensions.toObservable
import com.ixbeno.utils.ToggleLikeStory
import io.reactivex.Observable

class ItemStoryViewModel(override val initModel: ItemStoryModel) : RecyclerItemViewModel<ItemStoryModel>() {

    override fun transformMutation(mutation: Observable<IMutation>): Observable<IMutation> {
        // Like toggles posted elsewhere are merged into this item's mutations
        val toggleLike = ToggleLikeStory::class.java.toObservable()
        return Observable.merge(
                super.transformMutation(mutation),
                toggleLike
        )
    }

    override fun scan(model: ItemStoryModel, mutation: IMutation): ItemStoryModel {
        when (mutation) {

            is ToggleLikeStory -> {
                // Every item receives every toggle. A toggle with storyId 7 changes only the item
                // whose model id is 7, setting its like flag in place.
                if (model.id == mutation.storyId) {
                    model.like = mutation.isLike
                }
            }
        }
        return super.scan(model, mutation)
    }


}
