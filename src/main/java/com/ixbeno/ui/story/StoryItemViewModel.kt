/*
 * Keeps one story item's like flag in step with an app-wide event bus. Tapping like sends a like
 * or dislike request, and each success posts a ToggleLikeStory with the flipped flag.
 * transformMutation feeds toggle events for this story id back in, and scan stores the new flag.
 * Every item showing the same story, the sender included, updates from that one bus event rather
 * than from the response.
 */
package com.ixbeno.ui.story

import com.adgvcxz.IEvent
import com.adgvcxz.IMutation
import com.torririx.base.BaseViewModel
import com.torririx.base.util.extensions.EventBus
import com.ixbeno.content.request.LikeStory
import com.ixbeno.content.response.Success
import com.ixbeno.items.story.ItemStoryModel
import com.ixbeno.utils.LikeStoryClick
import com.ixbeno.utils.ToggleLikeStory
import com.ixbeno.utils.ex.loading
import io.reactivex.Observable
import io.reactivex.ObservableSource
import io.reactivex.functions.Function

class StoryItemViewModel(initModel: ItemStoryModel) : BaseViewModel<ItemStoryModel>(){

    private val item = initModel

    override fun transformMutation(mutation: Observable<IMutation>): Observable<IMutation> {
        val toggleStoryLike = EventBus.observe(ToggleLikeStory::class.java).filter {
            // Toggles for other story ids are dropped, so each item reacts only to its own story.
            it.storyId == currentModel().storyId
        }
        return Observable.merge(mutation, toggleStoryLike)
    }

    override fun mutate(event: IEvent): Observable<IMutation> {
        if (event == LikeStoryClick) {
            return currentModel().run {
                if(isLike){
                    LikeStory.dislike(storyId)
                } else {
                    LikeStory(storyId, "1")

                }
            }.request(true)
                .loading()
                .doOnNext {
                    // The model has not changed yet at this point, so negating isLike gives the
                    // new state: liked (true) sends a dislike and posts false.
                    EventBus.post(ToggleLikeStory(currentModel().storyId, !currentModel().isLike))
                }
                .flatMap(EmptyMutationMapper)
        }
        return super.mutate(event)
    }

    override val initModel: ItemStoryModel get() = item

    private object EmptyMutationMapper : Function<Success, ObservableSource<out IMutation>> {
        override fun apply(t: Success) = Observable.empty<IMutation>()
    }

    override fun scan(model: ItemStoryModel, mutation: IMutation): ItemStoryModel {

        if(mutation is ToggleLikeStory){
            model.isLike = mutation.isLike
        }

        super.scan(model, mutation)
        return model
    }
}
