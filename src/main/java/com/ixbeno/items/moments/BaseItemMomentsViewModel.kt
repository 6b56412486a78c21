/*
 * Keeps one moment row's model in step with app-wide EventBus events. transformMutation merges the
 * row's own mutations with bus events narrowed to this row, and scan applies each one to the model
 * in place before handing it to the superclass. The filters read currentModel() when each event
 * arrives, so they match against the latest state.
 */
package com.ixbeno.items.moments

import com.adgvcxz.IMutation
import com.adgvcxz.recyclerviewmodel.RecyclerItemViewModel
import com.torririx.base.util.extensions.EventBus
import com.ixbeno.utils.BlockUserEvent
import com.ixbeno.utils.CommentAdded
import com.ixbeno.utils.CommentDeleted
import com.ixbeno.utils.CommentsDeleted
import com.ixbeno.utils.MomentsLikedEvent
import com.ixbeno.utils.SetMomentsLike
import com.ixbeno.utils.ViewSecretChanged
import io.reactivex.Observable
import io.reactivex.functions.Function
import io.reactivex.functions.Predicate
import kotlin.math.max

open class BaseItemMomentsViewModel<T : ItemMomentsModel>(private val item: T) : RecyclerItemViewModel<T>() {

    override fun transformMutation(mutation: Observable<IMutation>): Observable<IMutation> {
        // Bus events are not tied to a row, so each stream is filtered here. BlockUserEvent is the
        // exception: it reaches every row and yields a CommentsDeleted, which may hold no
        // comments.
        return Observable.mergeArray(mutation, EventBus.observe(MomentsLikedEvent::class.java)
                .filter(Predicate { ItemMomentsMapper.isSameItem(it.model, currentModel()) })
                .map(ToggleLikeMapper), EventBus.observe(CommentDeleted::class.java)
                .filter(Predicate { ItemMomentsMapper.isSameItem(it.model, currentModel()) }), EventBus.observe(BlockUserEvent::class.java)
                .map(Function { user -> CommentsDeleted(currentModel().comments.filter { user.user == it.userId }) }),
                EventBus.observe(CommentAdded::class.java)
                .filter(Predicate { it.momentsId == currentModel().momentsId }),
                EventBus.observe(ViewSecretChanged::class.java)
                        .filter(Predicate { it.userId == currentModel().userId })
        )
    }

    override fun scan(model: T, mutation: IMutation): T {
        when (mutation) {
            is SetMomentsLike -> {
                model.like = mutation.isLike
                if (model.like) {
                    model.likeCount++
                } else {
                    model.likeCount--
                }
                // A like count of 0 with isLike false would drop to -1; this clamps it back to 0.
                if (model.likeCount < 0) {
                    model.likeCount = 0
                }
            }
            is CommentDeleted -> {
                model.comments = model.comments.filter { it.commentId != mutation.comment.commentId }
                // Only deletions flagged isDeleteCount lower the count, again floored at 0.
                if (mutation.isDeleteCount) {
                    model.commentCount = max(0, model.commentCount - 1)
                }
            }
            is CommentsDeleted -> {
                val ids = mutation.comments.map { it.commentId }
                model.comments = model.comments.filter { !ids.contains(it.commentId) }
                // For a block event the ids come from this row's loaded comments, so the count
                // drops by how many of them the blocked user wrote.
                model.commentCount -= ids.size
            }
            is CommentAdded -> {
                model.commentCount += 1
                // The new comment goes first in the list, ahead of older ones.
                model.comments = arrayListOf(ItemMomentsMapper.toCommentModel(mutation.comment, "")) + model.comments
            }
            is ViewSecretChanged -> {
                model.viewSecret = true
            }

        }
        // The superclass still sees every mutation, and the same instance is returned, so anything
        // holding the model sees the changes.
        super.scan(model, mutation)
        return model
    }

    override val initModel: T get() {
        return item
    }

    /** The moment this row shows now (the name the row listeners read it under). */
    @JvmName("getItemModel")
    fun getModel(): T = currentModel()

    private object ToggleLikeMapper : Function<MomentsLikedEvent, SetMomentsLike> {
        override fun apply(t: MomentsLikedEvent): SetMomentsLike {
            return SetMomentsLike(t.model, true)
        }
    }

}
