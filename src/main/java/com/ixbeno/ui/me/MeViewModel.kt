/*
 * Keeps one MeModel for the profile screen up to date. It merges the view model's own events and
 * several EventBus streams into one mutation stream, and scan applies each mutation to the model.
 * User updates and state-info requests are rewritten first into models rebuilt by MeModelFactory
 * and profile-completion values. The state-info mappers also write the shared profileCompleted, so
 * models built after they run carry the new completion.
 */
package com.ixbeno.ui.me

import android.annotation.SuppressLint
import com.adgvcxz.AFViewModel
import com.adgvcxz.IEvent
import com.adgvcxz.IMutation
import com.torririx.base.util.extensions.EventBus
import com.ixbeno.UserService
import com.ixbeno.content.response.StateInfo
import com.ixbeno.utils.ex.profileCompleted
import com.ixbeno.utils.ChangeEmail
import com.ixbeno.utils.VerifyChangedEvent
import com.ixbeno.utils.VipUnlockedEvent
import com.ixbeno.utils.ProfileCompletionEvent
import com.ixbeno.utils.StateInfoUpdatedEvent
import com.ixbeno.utils.RequestStateInfoEvent
import com.ixbeno.utils.ReservedHelper
import com.ixbeno.utils.PassedByAdminEvent
import com.ixbeno.utils.BecomeVip
import com.ixbeno.utils.IncomeVerifySubmittedEvent
import com.ixbeno.utils.UpdateMeModelEvent
import com.ixbeno.utils.UserUpdatedEvent
import io.reactivex.Observable
import io.reactivex.ObservableSource
import io.reactivex.functions.Function
import java.util.concurrent.TimeUnit
import com.torririx.base.util.extensions.ObservableUtils
import com.adgvcxz.Event
import com.adgvcxz.Mutation

@SuppressLint("CheckResult")
class MeViewModel : AFViewModel<MeModel>() {

    /**
     * Built once when the view model is created. With no logged-in user it starts from the default
     * MeModel().
     */
    private val meModel: MeModel =
        UserService.instance.user?.let { MeModelFactory.toMeModel(it) } ?: MeModel()

    override fun transformMutation(mutation: Observable<Mutation>): Observable<Mutation> {

        // The view model's own mutations plus the event bus events that affect this screen
        val event = Observable.mergeArray<Mutation>(
                mutation,
                EventBus.observe(UserUpdatedEvent::class.java).delay(400, TimeUnit.MILLISECONDS).flatMap(RefreshMapper),
                EventBus.toObservable(ChangeEmail::class.java),
                EventBus.toObservable(PassedByAdminEvent::class.java),
                EventBus.toObservable(VipUnlockedEvent::class.java),
                EventBus.toObservable(ReservedHelper::class.java),
                EventBus.toObservable(IncomeVerifySubmittedEvent::class.java),
                EventBus.toObservable(VerifyChangedEvent::class.java),
                EventBus.toObservable(StateInfoUpdatedEvent::class.java),
                EventBus.toObservable(UpdateMeModelEvent::class.java)
        )

        return event
    }

    override fun mutate(event: IEvent): Observable<IMutation> = when (event) {
        is BecomeVip -> {
            // BecomeVip passes through unchanged as a mutation, and scan then re-reads isVip from
            // UserService.
            ObservableUtils.just(event)
        }
        is RequestStateInfoEvent -> {
            // ProfileStateMapper also posts an UpdateMeModelEvent on the bus, and that event
            // returns through transformMutation as a second mutation.
            UserService.instance.requestStateInfo2().map(ProfileStateMapper)
        }
        else -> super.mutate(event)
    }

    override val initModel: MeModel get() = meModel

    override fun scan(model: MeModel, mutation: IMutation): MeModel {
        // The model passed in is changed in place and the same instance is returned; the return
        // value of super.scan is ignored. Bare names such as VipUnlockedEvent are matched by
        // equality, not by type.
        when (mutation) {
            is UpdateMeModelEvent -> {
                // Every field except user_id is copied, so user_id keeps its value from the model
                // being updated.
                model.baby = mutation.model.baby
                model.avatar = mutation.model.avatar
                model.name = mutation.model.name
                model.completed = mutation.model.completed
                model.premium = mutation.model.premium
                model.verify = mutation.model.verify
                model.verifyText = mutation.model.verifyText
                model.pending = mutation.model.pending
                model.avatar = mutation.model.avatar
                model.redCircle = mutation.model.redCircle
            }
            is ProfileCompletionEvent -> model.completed = mutation.value
            VipUnlockedEvent -> model.premium = true
            BecomeVip -> model.premium = UserService.instance.isVip
            is ChangeEmail -> model.redCircle = false
            PassedByAdminEvent -> {
                model.redCircle = false
            }
            is UserUpdatedEvent -> {
                model.avatar = mutation.user.avatar
                model.name = mutation.user.realname
            }
            VerifyChangedEvent -> {
                // Requires a logged-in user, because the !! throws on null. Only the label is
                // refreshed, and the verify flag keeps its old value.
                val user = UserService.instance.user!!
                model.verifyText = MeModelFactory.toMeModel(user).verifyText
            }
            is StateInfoUpdatedEvent -> {
                // A missing state info or a non-numeric value gives 0. For example, "85" sets 85
                // and "85%" sets 0.
                model.completed = UserService.instance.stateInfo?.profile_degree_of_completion?.toIntOrNull() ?: 0
            }
            else -> {
            }
        }
        super.scan(model, mutation)
        return model
    }

    // Stores the profile completion and posts a model rebuilt from the current user
    private object ProfileStateMapper : Function<StateInfo, Mutation> {
        override fun apply(it: StateInfo): Mutation {
            // This write must happen before the model is built on the next line, because toMeModel
            // reads profileCompleted for completed.
            profileCompleted = it.profile_degree_of_completion.toIntOrNull() ?: 0
            EventBus.post(UpdateMeModelEvent(MeModelFactory.toMeModel(UserService.instance.user!!)))
            return ProfileCompletionEvent(it.profile_degree_of_completion.toIntOrNull() ?: 0)
        }
    }

    // Emits a model rebuilt from the current user, then the refreshed profile completion
    private object RefreshMapper : Function<UserUpdatedEvent, ObservableSource<out Mutation>> {
        override fun apply(it: UserUpdatedEvent): ObservableSource<out Mutation> {
            // Uses profileCompleted as it stands before the request below returns. completed here
            // may lag until the ProfileCompletionEvent arrives.
            val model = MeModelFactory.toMeModel(UserService.instance.user!!)
            // concat subscribes to the state-info request only after the rebuilt model has been
            // emitted, so the model always reaches scan before the completion value.
            return Observable.concat(
                ObservableUtils.just(UpdateMeModelEvent(model)),
                UserService.instance.requestStateInfo2().map(StateToDegreeMapper)
            )
        }

        private object StateToDegreeMapper : Function<StateInfo, ProfileCompletionEvent> {
            /**
             * Updates the shared profileCompleted for later model builds but, unlike
             * ProfileStateMapper, posts no new model.
             */
            override fun apply(it: StateInfo): ProfileCompletionEvent {
                profileCompleted = it.profile_degree_of_completion.toIntOrNull() ?: 0
                return ProfileCompletionEvent(it.profile_degree_of_completion.toIntOrNull() ?: 0)
            }
        }
    }
}
