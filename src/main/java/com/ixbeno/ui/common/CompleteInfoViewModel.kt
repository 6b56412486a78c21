/*
 * Collects optional profile details in an AddInfoModel and uploads them on submit. Any Mutation
 * event is passed straight back so scan writes its value into the model. On SubmitAction the model
 * is compared with a freshly built default. If nothing differs or no user is signed in, the view
 * model finishes at once. Otherwise it sends a CompleteInfo request, logs a one-time analytics
 * event, fetches the current user again, and finally emits SetFinish(true).
 */
package com.ixbeno.ui.common

import com.adgvcxz.AFViewModel
import com.adgvcxz.IEvent
import com.adgvcxz.IMutation
import com.torririx.base.util.DefaultPrefs
import com.torririx.base.util.extensions.ResourceUtils
import com.torririx.base.util.extensions.handleErrors
import com.torririx.base.util.extensions.toObservable
import com.google.firebase.analytics.FirebaseAnalytics
import com.sudy.les.R
import com.ixbeno.UserService
import com.ixbeno.content.request.CompleteInfo
import com.ixbeno.content.response.Success
import com.ixbeno.content.response.User
import com.ixbeno.network.request.account.CurrentUserRequest
import com.ixbeno.utils.EventNames
import com.ixbeno.utils.SetBodyType
import com.ixbeno.utils.SetChildren
import com.ixbeno.utils.SetDate
import com.ixbeno.utils.SetDrinking
import com.ixbeno.utils.SetEthnicity
import com.ixbeno.utils.SetEyeColor
import com.ixbeno.utils.SetFinish
import com.ixbeno.utils.SetHairColor
import com.ixbeno.utils.SetHeight
import com.ixbeno.utils.SetLive
import com.ixbeno.utils.SetLooking
import com.ixbeno.utils.SetSmoking
import com.ixbeno.utils.SubmitAction
import com.ixbeno.utils.ex.app
import com.ixbeno.utils.ex.loading
import io.reactivex.Observable
import io.reactivex.functions.Function
import io.reactivex.ObservableSource
import com.ixbeno.utils.ex.app
import com.adgvcxz.Event
import com.adgvcxz.Mutation

class CompleteInfoViewModel : AFViewModel<AddInfoModel>() {

    private val initialModel = AddInfoModel()

    override val initModel get() = initialModel

    override fun mutate(event: IEvent): Observable<IMutation> {
        return when (event) {
            // SubmitAction is matched by equality, not by type, unlike the Mutation branch below.
            SubmitAction -> {
                val model = currentModel()
                // A fresh default model serves as the "nothing filled in" reference for the
                // comparison.
                val emptyModel = AddInfoModel()
                val user = UserService.instance.user
                // Nothing to upload when the user changed nothing or is not signed in
                if (emptyModel == model || user == null) {
                    return toObservable(SetFinish(true))
                }
                // The arguments are positional, so their order must match CompleteInfo's
                // constructor.
                val completeInfo = CompleteInfo(model.looking, model.bodyType, model.hairColor, model.eyeColor, model.live, model.children, model.smoking, model.drinking, model.height, model.ethnicity, model.date)
                // Chain: the request's Success goes through LoginAnalyticsMapper, which switches
                // to the current-user fetch. The result passes through handleErrors and loading,
                // and the fetched User is turned into SetFinish(true).
                completeInfo.request().flatMap(LoginAnalyticsMapper).handleErrors().loading().map(UserToFinishMapper)
            }
            is Mutation -> {
                // Mutations are returned as they are, so scan applies them to the model.
                toObservable(event)
            }
            else -> {
                super.mutate(event)
            }
        }
    }

    /**
     * The fetched User is ignored, and any user that arrives ends the flow with finish set.
     */
    private object UserToFinishMapper : Function<User, Mutation> {
        override fun apply(u: User): Mutation {
            return SetFinish(true)
        }
    }

    /**
     * Logs analytics on the first successful upload, then switches the stream to a fresh fetch of
     * the current user.
     */
    private object LoginAnalyticsMapper : Function<Success, ObservableSource<out User>> {
        override fun apply(u: Success): ObservableSource<out User> {
            val current_id = EventNames.uploadCompleteInfo
            val daddy = UserService.instance.isDaddy
            val firebaseAnalytics = FirebaseAnalytics.getInstance(app)
            // The analytics event is logged only the first time
            if (!DefaultPrefs.instance.getBoolean(current_id, false)) {
                // The flag is saved before logging, so later submits skip the event even when the
                // logging does nothing.
                DefaultPrefs.instance.edit { this.put(current_id, true) }

                // The event name gets a _Baby or _Daddy suffix depending on the user's isDaddy
                // flag.
                if (!daddy) {
                    firebaseAnalytics.logEvent("${current_id}_Baby", null)
                } else if (daddy) {
                    firebaseAnalytics.logEvent("${current_id}_Daddy", null)
                }
            }
            // The upload's Success is dropped here, and only the current-user fetch continues
            // downstream.
            return CurrentUserRequest().fetchCurrentUser()
        }
    }

    /**
     * Writes each mutation's value into the model in place. Height arrives as an index into
     * R.array.height, and the string at that index is stored.
     */
    override fun scan(model: AddInfoModel, action: IMutation): AddInfoModel {
        when (action) {
            is SetLive -> {
                model.live = action.live
            }
            is SetLooking -> {
                model.looking = action.looking
            }

            is SetBodyType -> model.bodyType = action.bodyType
            is SetHairColor -> model.hairColor = action.hairColor
            is SetEyeColor -> model.eyeColor = action.eyeColor
            is SetDrinking -> model.drinking = action.drinking
            is SetSmoking -> model.smoking = action.smoking
            is SetFinish -> model.finish = action.finish
            is SetDate -> model.date = action.date
            is SetHeight -> model.height = ResourceUtils.getStringArray(R.array.height)[action.height]
            is SetEthnicity -> model.ethnicity = action.ethnicity
            is SetChildren -> model.children = action.children
        }
        // The base scan runs after the field is set, and the same instance is returned.
        super.scan(model, action)
        return model
    }
}
