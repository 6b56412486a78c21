/*
 * Collects the edits of a profile form into one UpdateInfo request object. transformMutation
 * merges the view model's own mutation stream with twenty-one EventBus event types, so a selection
 * screen anywhere can post an event and have it arrive here. scan then copies the event's value
 * into the matching UpdateInfo field, changing the model in place and returning that same
 * instance, so whoever holds initModel sees every edit. An event type only has an effect if it
 * appears both in the merge list and as a branch of scan.
 */
package com.ixbeno.ui.me

import com.adgvcxz.IMutation
import com.torririx.base.BaseViewModel
import com.torririx.base.util.extensions.EventBus
import com.ixbeno.UserService
import com.ixbeno.content.request.UpdateInfo
import com.ixbeno.ymdFormatter
import com.ixbeno.utils.AddressSelectedEvent
import com.ixbeno.utils.SetBirthday
import com.ixbeno.utils.SetBodyType
import com.ixbeno.utils.SetChildren
import com.ixbeno.utils.SetDes
import com.ixbeno.utils.SetDrinking
import com.ixbeno.utils.SetEthnicity
import com.ixbeno.utils.SetEyeColor
import com.ixbeno.utils.SetGreeting
import com.ixbeno.utils.SetHairColor
import com.ixbeno.utils.SetHeightEvent
import com.ixbeno.utils.SetIdealDateEvent
import com.ixbeno.utils.SetIncomeEvent
import com.ixbeno.utils.SetLanguage
import com.ixbeno.utils.SetLiving
import com.ixbeno.utils.SetLookingFor
import com.ixbeno.utils.SetName
import com.ixbeno.utils.SetOccupation
import com.ixbeno.utils.SetOrientation
import com.ixbeno.utils.SetRelationShip
import com.ixbeno.utils.SetSmoking
import io.reactivex.Observable
import timber.log.Timber
import com.adgvcxz.Mutation

/**
 * initModel is the single object that every call to scan writes into.
 */
class ProfileUpdateReducer(override val initModel: UpdateInfo) : BaseViewModel<UpdateInfo>() {


    override fun transformMutation(mutation: Observable<IMutation>): Observable<IMutation> {
        super.transformMutation(mutation)
        // mergeArray subscribes to all sources together and passes their items on as they arrive,
        // with no fixed order between sources. The EventBus subscriptions last as long as the
        // merged stream is subscribed.
        return Observable.mergeArray(
                mutation,
                EventBus.observe(SetIncomeEvent::class.java),
                EventBus.observe(SetRelationShip::class.java),
                EventBus.observe(SetOrientation::class.java),
                EventBus.observe(SetHeightEvent::class.java),
                EventBus.observe(SetBodyType::class.java),
                EventBus.observe(SetLookingFor::class.java),
                EventBus.observe(SetEyeColor::class.java),
                EventBus.observe(SetHairColor::class.java),
                EventBus.observe(SetEthnicity::class.java),
                EventBus.observe(SetLiving::class.java),
                EventBus.observe(SetChildren::class.java),
                EventBus.observe(SetSmoking::class.java),
                EventBus.observe(SetDrinking::class.java),
                EventBus.observe(SetName::class.java),
                EventBus.observe(SetLanguage::class.java),
                EventBus.observe(SetGreeting::class.java),
                EventBus.observe(SetDes::class.java),
                EventBus.observe(SetIdealDateEvent::class.java),
                EventBus.observe(SetOccupation::class.java),
                EventBus.observe(SetBirthday::class.java),
                EventBus.observe(AddressSelectedEvent::class.java))
    }

    override fun scan(model: UpdateInfo, mutation: IMutation): UpdateInfo {
        // Logs every mutation, including ones that no branch below handles.
        Timber.d(mutation.toString())
        when (mutation) {
            is SetIncomeEvent -> {
                // The same selection fills a different field depending on the user's role
                if (UserService.instance.isDaddy()) {
                    model.net_assets = mutation.income
                } else {
                    model.education = mutation.income
                }

            }
            is SetRelationShip -> model.relationship = mutation.relation
            is SetOrientation -> model.sex_filter = mutation.orientation
            is SetHeightEvent -> model.height = mutation.height
            is SetBodyType -> model.body_type = mutation.bodyType
            is SetLookingFor -> model.looking_for = mutation.lookingFor
            is SetEyeColor -> model.eye_color = mutation.eyeColor
            is SetHairColor -> model.hair_color = mutation.hairColor
            is SetEthnicity -> model.ethnicity = mutation.ethnicity
            is SetLiving-> model.live_status = mutation.living
            is SetChildren -> model.children_count = mutation.children
            is SetSmoking-> model.smoking = mutation.smoking
            is SetDrinking-> model.drinking = mutation.drinking
            is SetName-> model.realname = mutation.name
            is SetLanguage -> model.language = mutation.language
            is SetGreeting -> model.greeting_words = mutation.greeting
            is SetDes -> model.signature = mutation.des
            is SetIdealDateEvent -> model.ideal_date = mutation.date
            is SetOccupation -> model.occupation = mutation.occupation
            is SetBirthday -> {
                // Drops the last three digits of the decimal text, so a millisecond count such as
                // 1234567890123 becomes "1234567890" seconds, truncated rather than rounded. A
                // non-negative value below 1000 gives an empty string.
                model.birthday_timestamp = mutation.time.toString().dropLast(3)
                // The same instant is also stored as text through the shared ymdFormatter, so both
                // birthday fields always come from one event.
                model.birthday = ymdFormatter.format(mutation.time)
            }
            is AddressSelectedEvent -> {
                // Only country, state and city are copied from the selected address. Any model
                // fields not set here keep their previous values.
                model.country = mutation.address.country
                model.state = mutation.address.state
                model.city = mutation.address.city
            }
        }
        // Called after the field writes, so the base class sees the updated model.
        super.scan(model, mutation)
        return model
    }
}

// The names this reducer reads the events' fields under.
private val AddressSelectedEvent.address get() = value
private val SetLookingFor.lookingFor get() = looking
private val SetLiving.living get() = live

