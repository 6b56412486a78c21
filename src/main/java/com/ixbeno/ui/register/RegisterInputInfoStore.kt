/*
 * Holds the profile being filled in one page at a time and, after each mutation, works out whether
 * the current page's field is filled. The caller's mutations are merged with AddressSelectedEvent
 * posts from the EventBus, so an address picked elsewhere reaches scan like any other mutation.
 * scan writes the carried value onto the model and then treats filledCount as the current page
 * index to choose which field sets basicInfoComplete.
 */
package com.ixbeno.ui.register

import com.adgvcxz.IMutation
import com.adgvcxz.IEvent
import com.torririx.base.BaseViewModel
import com.torririx.base.util.extensions.EventBus
import com.ixbeno.network.request.account.CompleteInfoRequest
import com.ixbeno.utils.AddressSelectedEvent
import com.ixbeno.utils.AvatarSelectedEvent
import com.ixbeno.utils.RegisterInfoSubmitEvent
import com.ixbeno.utils.SetBirthday
import com.ixbeno.utils.SetGreetingWords
import com.ixbeno.utils.SetIndexEvent
import com.ixbeno.utils.SetUsernameEvent
import io.reactivex.Observable

class RegisterInputInfoStore : BaseViewModel<RegisterInputInfoModel>() {

    /**
     * Built once per store; its defaults come from RegisterManager's saved registration data.
     */
    override val initModel = RegisterInputInfoModel()

    override fun transformMutation(mutation: Observable<IMutation>): Observable<IMutation> {
        // AddressSelectedEvent is merged into a stream of IMutation, so it must itself be an
        // IMutation.
        return Observable.merge(
            mutation,
            EventBus.observe(AddressSelectedEvent::class.java)
        )
    }

    /**
     * RegisterInfoSubmitEvent sends the completed profile. A successful response adds no mutation, so the
     * model is left as it is.
     */
    override fun mutate(event: IEvent): Observable<IMutation> {
        if (event is RegisterInfoSubmitEvent) {
            return CompleteInfoRequest(event.context)
                .request()
                .flatMap(SuccessEmptyMapper)
        }
        // All other events go to the base class's handling.
        return super.mutate(event)
    }

    /**
     * Changes the passed model in place and returns that same instance. Unknown mutation types
     * change no field, but the flag below is still recomputed.
     */
    override fun scan(model: RegisterInputInfoModel, mutation: IMutation): RegisterInputInfoModel {
        when(mutation) {
            is SetBirthday -> {
                model.birthday = mutation.time
            }
            is AddressSelectedEvent -> {
                model.country = mutation.value.country
                model.state = mutation.value.state
                model.city = mutation.value.city
            }
            is SetUsernameEvent -> {
                model.username = mutation.username
            }
            is SetGreetingWords -> {
                model.greetingWords = mutation.greetingWords
            }
            is AvatarSelectedEvent -> {
                model.avatar = mutation.avatar
            }
            is SetIndexEvent -> {
                // Moves to another page, so the flag below then checks that page's field; for
                // example, index 2 with an empty username gives false.
                model.filledCount = mutation.index
            }
        }

        // Whether the field of the current step has been filled in
        model.basicInfoComplete = when(model.filledCount) {
            // Only a birthday above Long.MIN_VALUE counts as filled.
            0 -> model.birthday > Long.MIN_VALUE
            1 -> model.country.isNotEmpty()
            2 -> model.username.isNotEmpty()
            3 -> model.greetingWords.isNotEmpty()
            4 -> model.avatar.isNotEmpty()
            else -> false
        }

        // The result of super.scan is not used; the model updated here is returned.
        super.scan(model, mutation)
        return model
    }
}
