/*
 * Holds a send_sugar action for one sugar id, tagged with the signed-in user.
 */
package com.ixbeno.content.other

import com.ixbeno.UserService
import com.ixbeno.content.BaseContent

data class SendSugarRich(val sugar_id: String,
                         val action: String = "send_sugar",
                         val user_id: String = UserService.instance.user?.user_id ?: "",
                         val type: String = UserService.instance.user?.type ?: ""
): BaseContent()
