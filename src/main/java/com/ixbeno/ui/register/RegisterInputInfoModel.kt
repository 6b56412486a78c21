package com.ixbeno.ui.register

import com.adgvcxz.IModel
import com.ixbeno.utils.RegisterManager

/**
 * Defaults are read from RegisterManager when the instance is built. Income and education always
 * start empty.
 */
data class RegisterInputInfoModel(
    var birthday: Long = RegisterManager.instance.getRegisterData().birthday,
    var country: String = RegisterManager.instance.getRegisterData().country,
    var state: String = RegisterManager.instance.getRegisterData().state,
    var city: String = RegisterManager.instance.getRegisterData().city,
    var income: String = "",
    var education: String = "",
    var avatar: String = RegisterManager.instance.getRegisterData().avatar,
    var username: String = RegisterManager.instance.getRegisterData().realname,
    var greetingWords: String = RegisterManager.instance.getRegisterData().greetingWords
) : IModel {
    // The names RegisterInputInfoActivity reads these values under.
    val birthday2 get() = birthday
    val country2 get() = country
    val state2 get() = state
    val city2 get() = city
    val greetingWords2 get() = greetingWords
    val avatar3 get() = avatar

    var filledCount = 0
    var basicInfoComplete = false
    var fullInfoComplete = false

    companion object {
        /**
         * Shared by every instance for the life of the process, so the full count runs once, not
         * once per instance.
         */
        private var initialized = false
    }

    init {
        // Only the first instance counts the already filled fields; later ones just check the birthday
        if (!initialized) {
            // Long.MIN_VALUE marks a birthday that has not been set.
            if (birthday > Long.MIN_VALUE) {
                filledCount++
            }
            if (country.isNotEmpty()) {
                filledCount++
            }
            if (username.isNotEmpty()) {
                filledCount++
            }
            if (greetingWords.isNotEmpty()) {
                filledCount++
            }
            // The count of the pages before the avatar (birthday, place, name, greeting) is the
            // page to restore; both flags need those four and the avatar filled.
            basicInfoComplete = filledCount >= 4 && avatar.isNotEmpty()
            fullInfoComplete = filledCount >= 4 && avatar.isNotEmpty()
        } else {
            basicInfoComplete = birthday > Long.MIN_VALUE
        }
        // Set after the first instance, so every later instance takes the else branch.
        initialized = true
    }
}
