/*
 * Builds the display model for the profile ("me") screen from a User, flags read from
 * UserService.instance and the shared profileCompleted value. The kind of account picks the
 * branch. Each branch turns the user's string status codes into a verification label and a verify
 * flag. Both populated branches fill the remaining fields the same way.
 */
package com.ixbeno.ui.me

import com.sudy.les.R
import com.torririx.base.util.extensions.ResourceUtils
import com.ixbeno.UserService
import com.ixbeno.content.response.User
import com.ixbeno.utils.ex.profileCompleted

object MeModelFactory {
    fun toMeModel(user: User): MeModel {
        val model = when {
            // The unverified check runs first, so an unverified user gets an empty MeModel() even
            // when isDaddy is also true.
            UserService.instance.isUnverifiedUser -> MeModel()

            UserService.instance.isDaddy -> {
                val text: String
                val verify: Boolean
                // The is_verify codes map as "1" pending, "2" verified and "3" failed. Any other
                // code, including an unknown one, shows the verification label with verify false.
                when (user.is_verify) {
                    "1" -> {
                        text = ResourceUtils.getString(R.string.pending)
                        verify = false
                    }
                    "2" -> {
                        text = ResourceUtils.getString(R.string.verification)
                        verify = true
                    }
                    "3" -> {
                        text = ResourceUtils.getString(R.string.failed)
                        verify = false
                    }
                    else -> {
                        text = ResourceUtils.getString(R.string.verification)
                        verify = false
                    }
                }
                // completed comes from the shared profileCompleted, so it is only as current as
                // the last write by the view model's state-info mappers. pending is true unless
                // the user logged in through a third party or has a certified email. redCircle is
                // true only when is_certified equals "1".
                MeModel(
                    user_id = user.user_id,
                    baby = UserService.instance.isBusinessUser,
                    avatar = user.avatar,
                    name = user.realname,
                    completed = profileCompleted,
                    premium = UserService.instance.isVip,
                    verify = verify,
                    verifyText = text,
                    pending = !(UserService.instance.isThirdUserLogin || UserService.instance.isEmailCertified),
                    redCircle = user.is_certified == "1"
                )
            }
            else -> {
                val text: String
                val verify: Boolean
                when {
                    // A disabled flag of "1" wins over every other status, giving the verification
                    // label with verify false whatever the state codes say.
                    user.beauty_verify_is_disabled == "1" -> {
                        text = ResourceUtils.getString(R.string.verification)
                        verify = false
                    }
                    // A change state of "0" falls back to the same is_verify mapping used in the
                    // isDaddy branch.
                    user.change_beauty_verify_state == "0" -> {
                        when (user.is_verify) {
                            "1" -> {
                                text = ResourceUtils.getString(R.string.pending)
                                verify = false
                            }
                            "2" -> {
                                text = ResourceUtils.getString(R.string.verification)
                                verify = true
                            }
                            "3" -> {
                                text = ResourceUtils.getString(R.string.failed)
                                verify = false
                            }
                            else -> {
                                text = ResourceUtils.getString(R.string.verification)
                                verify = false
                            }
                        }
                    }
                    else -> {
                        // Every other change state keeps verify true and only switches the label.
                        // For example, "1" gives pending with verify true, while is_verify "1"
                        // above gives verify false.
                        when (user.change_beauty_verify_state) {
                            "1" -> {
                                text = ResourceUtils.getString(R.string.pending)
                                verify = true
                            }
                            "3" -> {
                                text = ResourceUtils.getString(R.string.failed)
                                verify = true
                            }
                            else -> {
                                text = ResourceUtils.getString(R.string.verification)
                                verify = true
                            }
                        }
                    }
                }
                MeModel(
                    user_id = user.user_id,
                    baby = UserService.instance.isBusinessUser,
                    avatar = user.avatar,
                    name = user.realname,
                    completed = profileCompleted,
                    premium = UserService.instance.isVip,
                    verify = verify,
                    verifyText = text,
                    pending = !(UserService.instance.isThirdUserLogin || UserService.instance.isEmailCertified),
                    redCircle = user.is_certified == "1"
                )
            }
        }
        return model
    }
}
