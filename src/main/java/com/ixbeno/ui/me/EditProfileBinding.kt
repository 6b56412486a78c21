/*
 * Wires fields of an UpdateInfo to the edit-profile screen. For each field, a selector picks or
 * derives a value and a consumer writes it into a view or passes it to a dedicated handler. Some
 * selectors normalise the data first, turning booleans into text and nulls into defaults.
 */
package com.ixbeno.ui.me

import android.widget.TextView
import com.torririx.base.util.extensions.ResourceUtils
import com.torririx.base.util.extensions.bind
import com.sudy.les.R
import com.ixbeno.UserService
import com.ixbeno.ViewIds
import com.ixbeno.content.request.UpdateInfo
import com.ixbeno.utils.Translator

internal class EditProfileBinding(private val activity: EditProfileActivity) : (l<UpdateInfo>) -> Unit {

    override fun invoke(vmb: l<UpdateInfo>) {
        vmb.bind({ it.nick_name }, NickNameHandler(activity))
        vmb.bind({ it.birthday }, { (activity.findCachedViewById(ViewIds.birthday) as TextView).text = it })
        // The isDaddy check decides whether the income view shows translated net assets or
        // translated education; any value Translator reports as undisclosed is shown as the
        // no_disclosure string.
        vmb.bind({ if (UserService.instance.isDaddy()) Translator.instance.translateNetAssets(it.net_assets) else Translator.instance.translateEducation(it.education) },
                { (activity.findCachedViewById(ViewIds.income) as TextView).text = if (Translator.instance.isUndisclosed(it)) ResourceUtils.getString(R.string.no_disclosure) else it })
        vmb.bind({ it.occupation }, { (activity.findCachedViewById(ViewIds.occupation) as TextView).text = it })
        // Country, state and city are sent as one list, so LocationHandler receives all three
        // together.
        vmb.bind({ listOf(it.country, it.state, it.city) }, LocationHandler(activity))
        vmb.bind({ it.third_part_desc }, ThirdPartDescHandler(activity))
        vmb.bind({ it.height }, HeightHandler(activity))
        vmb.bind({ it.weight }, WeightHandler(activity))
        vmb.bind({ it.ethnicity }, EthnicityHandler(activity))
        vmb.bind({ it.marital_status }, MaritalStatusHandler(activity))
        vmb.bind({ it.tattoos }, TattoosHandler(activity))
        vmb.bind({ it.piercings }, PiercingsHandler(activity))
        // is_smoking becomes "Yes" or "No" before it reaches the handler.
        vmb.bind({ if (it.is_smoking) "Yes" else "No" }, SmokingHandler(activity))
        // A null on_medication shows "Not set", and a null medications becomes an empty string.
        vmb.bind({ it.on_medication ?: "Not set" }, OnMedicationHandler(activity))
        vmb.bind({ it.medications ?: "" }, MedicationsHandler(activity))
        vmb.bind({ it.alchohol }, AlcoholHandler(activity))
        vmb.bind({ it.diegree_of_openess }, OpennessHandler(activity))
        vmb.bind({ it.lifestyle_goals }, LifestyleGoalsHandler(activity))
        vmb.bind({ it.is_dominant }, DominantHandler(activity))
        vmb.bind({ it.ideal_dating }, { (activity.findCachedViewById(ViewIds.idealDating) as TextView).text = it })
        // The language value goes through the activity's formatLanguage before it is displayed.
        vmb.bind({ it.language }, { (activity.findCachedViewById(ViewIds.language) as TextView).text = activity.formatLanguage(it) })
    }
}
