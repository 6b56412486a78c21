package com.ixbeno.ui.story

import com.adgvcxz.Event
import com.adgvcxz.Mutation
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

    private val model = initModel

    override fun transformMutation(mutation: Observable<Mutation>): Observable<Mutation> {
        // Toggle events for all stories share the bus. This filter keeps only those for this
        // item's storyId, so each card applies only its own changes.
        val toggleStoryLike = EventBus.observe(ToggleLikeStory::class.java).filter {
            it.storyId == currentModel().storyId
        }
        return Observable.merge(mutation, toggleStoryLike)
    }

    override fun handleEvent(event: Event): Observable<Mutation> {
        if (event == LikeStoryClick) {
            return currentModel().run {
                if(isLike){
                    LikeStory.dislike(storyId)
                } else {
                    LikeStory.dislike(storyId)

                }
            }.request(true)
                .loading()
                .doOnNext {
                    // Posting the flipped state updates every item showing this story through the
                    // filter above, including this one.
                    EventBus.post(ToggleLikeStory(currentModel().storyId, !currentModel().isLike))
                }
                .flatMap(EmptyMutationMapper)
        }
        return super.handleEvent(event)
    }

    override fun getState(): ItemStoryModel = model

    private object EmptyMutationMapper : Function<Success, ObservableSource<out Mutation>> {
        override fun apply(t: Success) = Observable.empty<Mutation>()
    }

    override fun applyMutation(model: ItemStoryModel, mutation: Mutation): ItemStoryModel {

        if(mutation is ToggleLikeStory){
            // The given model is changed in place and returned.
            model.isLike = mutation.isLike
        }

        super.applyMutation(model, mutation)
        return model
    }
}
