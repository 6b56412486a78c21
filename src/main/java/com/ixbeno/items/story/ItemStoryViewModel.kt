package com.ixbeno.items.story

import com.adgvcxz.i_2
import com.adgvcxz.recyclerviewmodel.h_2
import com.torririx.base.util.extensions.toObservable
import com.ixbeno.utils.ToggleLikeStory
import io.reactivex.Observable

class ItemStoryViewModel(private val initModel: ItemStoryModel) : h_2<ItemStoryModel>() {

    override fun b(mutation: Observable<i_2>): Observable<i_2> {
        // Like toggles posted elsewhere are merged into this item's mutations
        val toggleLike = ToggleLikeStory::class.java.toObservable()
        return Observable.merge(
                super.b(mutation),
                toggleLike
        )
    }

    override fun a(model: ItemStoryModel, mutation: i_2): ItemStoryModel {
        when (mutation) {

            is ToggleLikeStory -> {
                // Every item receives every toggle, so only the item whose id matches changes its
                // like state.
                if (model.id == mutation.storyId) {
                    model.like = mutation.isLike
                }
            }
        }
        return super.a(model, mutation)
    }

    /**
     * The model passed to the constructor is the starting state.
     */
    override fun d() = initModel

}
