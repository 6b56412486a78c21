/*
 * Builds the pick-list rows of the profile editor. Each entry pairs a row layout and a handler,
 * which takes the picked text and its position, with a title string resource and an options array
 * resource. The class is itself a function, so each call reads the activity's views and
 * UserService afresh. SelectionCallback unpacks an entry and forwards a dialog choice to its
 * handler. Most handlers post a Set event to EventBus with the Translator value at the picked
 * position, while the orientation row sends a ChangeSexFilter request instead.
 */
package com.ixbeno.ui.me

import android.widget.LinearLayout
import android.widget.TextView
import com.adgvcxz.bindTo
import com.torririx.base.util.extensions.EventBus
import com.torririx.base.util.extensions.ResourceUtils
import com.torririx.base.util.extensions.handleErrors
import com.sudy.les.R
import com.ixbeno.UserService
import com.ixbeno.ViewIds
import com.ixbeno.content.request.ChangeSexFilter
import com.ixbeno.utils.SetBodyType
import com.ixbeno.utils.SetChildren
import com.ixbeno.utils.SetDrinking
import com.ixbeno.utils.SetEthnicity
import com.ixbeno.utils.SetEyeColor
import com.ixbeno.utils.SetHairColor
import com.ixbeno.utils.SetHeightEvent
import com.ixbeno.utils.SetLookingFor
import com.ixbeno.utils.SetRelationShip
import com.ixbeno.utils.SetSmoking
import com.ixbeno.utils.Translator
import com.ixbeno.utils.ex.loading
import kotlinx.android.synthetic.main.ac_edit_profile.*
import com.ixbeno.ui.me.IncomeSelectHandler as IncomeSelector
import com.ixbeno.ui.me.LivingSelectHandler as LiveSelector

class PopList(val activity: EditProfileActivity) : () -> List<Pair<Pair<LinearLayout, (String, Int) -> Unit>, Pair<Int, Int>>> {

    /**
     * Rows that index Translator's value lists by position need each list to be at least as long
     * as its string array, or a late pick throws IndexOutOfBoundsException; the height row passes
     * the picked text itself instead.
     */
    override fun invoke(): List<Pair<Pair<LinearLayout, (String, Int) -> Unit>, Pair<Int, Int>>> {
        // The income row's title and options follow isDaddy(): income and income_arr when true,
        // education and education_arr otherwise. The untyped lambdas get their (String, Int)
        // parameter types from the private to at the end of this file, which is resolved ahead of
        // the stdlib to.
        return listOf(
            activity.incomeLayout to IncomeSelector to
                    ((if (UserService.instance.isDaddy()) R.string.income else R.string.education) to (if (UserService.instance.isDaddy()) R.array.income_arr else R.array.education_arr)),
            activity.relationshipLayout to { _, position ->
                EventBus.post(SetRelationShip(Translator.instance.relationshipValues()[position]))
            } to (R.string.relationship to R.array.relationship),
            activity.interestedLayout to { s: String, _: Int ->
                val index = ResourceUtils.getStringArray(R.array.orientation).indexOf(s)
                // The position in the orientation array becomes a filter code that depends on the
                // user's sex: entry 0 gives "2" for a male user and "3" otherwise, entry 2 gives
                // "1", and entry 1 or unmatched text (index -1) gives the reverse of entry 0.
                val sf = when (index) {
                    0 -> if (UserService.instance.isMale()) "2" else "3"
                    1 -> if (UserService.instance.isMale()) "3" else "2"
                    2 -> "1"
                    else -> if (UserService.instance.isMale()) "3" else "2"
                }

                // Picking the label already shown sends nothing; the label changes before the
                // request, and nothing here restores it if the request fails.
                if (activity.findViewById<TextView>(ViewIds.interested).text != s) {
                    activity.findViewById<TextView>(ViewIds.interested).text = s
                    // On success, SaveSuccessToast posts the refresh event, then the user detail
                    // reloads and the cached sex_filter is set to sf.
                    ChangeSexFilter(sf).request()
                        .loading(100)
                        .handleErrors()
                        .doOnNext(SaveSuccessToast)
                        .subscribe {
                            activity.loadUserDetail(true)
                            UserService.instance.updateUserAction {
                                sex_filter = sf
                            }
                        }
                        .bindTo(activity.disposables())
                }
            } to (R.string.orientation to R.array.orientation),
            activity.heightLayout to { s: String, _: Int -> EventBus.post(SetHeightEvent(s)) } to (R.string.height to R.array.height),
            activity.bodyTypeLayout to { _, position ->
                EventBus.post(SetBodyType(Translator.instance.bodyTypeValues()[position]))
            } to (R.string.body_type to R.array.body_type),
            activity.lookingLayout to { _, position ->
                EventBus.post(SetLookingFor(Translator.instance.lookingForValues()[position]))
            } to (R.string.looking_for to R.array.looking_for),
            activity.eyeColorLayout to { _, position ->
                EventBus.post(SetEyeColor(Translator.instance.eyeColorValues()[position]))
            } to (R.string.eye_color to R.array.eye_color),
            activity.hairColorLayout to { _, position ->
                EventBus.post(SetHairColor(Translator.instance.hairColorValues()[position]))
            } to (R.string.hair_color to R.array.hair_color),
            activity.ethnicityLayout to { _, position ->
                EventBus.post(SetEthnicity(Translator.instance.ethnicityValues()[position]))
            } to (R.string.ethnicity to R.array.ethnicity),
            activity.liveLayout to LiveSelector to (R.string.live_status to R.array.live),
            activity.childrenLayout to { _, position ->
                EventBus.post(SetChildren(Translator.instance.childrenValues()[position]))
            } to (R.string.children to R.array.children),
            activity.smokingLayout to { _, position ->
                EventBus.post(SetSmoking(Translator.instance.smokingValues()[position]))
            } to (R.string.smoking to R.array.smoking),
            activity.drinkingLayout to { _, position ->
                EventBus.post(SetDrinking(Translator.instance.drinkingValues()[position]))
            } to (R.string.drinking to R.array.drinking)
        )
    }
}

/** Pairs a profile row with its pick handler (the handler's parameters are the picked text and position). */
private infix fun LinearLayout.to(handler: (String, Int) -> Unit): Pair<LinearLayout, (String, Int) -> Unit> = Pair(this, handler)
