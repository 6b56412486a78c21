/*
 * Singleton request that fetches this device's privilege flags and holds the latest result in
 * memory for synchronous reads. The held value starts from readFromCache(), or from a default
 * DevicePrivilege when that returns null. It is replaced through PrivilegeSetter each time
 * request() emits. Every forbidden getter, property and messageForbidden() reads that held value,
 * so callers see cached or default flags until a request emits.
 */
package com.ixbeno.network.request.account

import com.torririx.base.util.extensions.handleErrors
import com.ixbeno.content.request.GetDevicePrivilege
import com.ixbeno.content.response.DevicePrivilege
import com.ixbeno.network.base.BaseRequest
import com.ixbeno.utils.enums.MessageKinds
import io.reactivex.Observable
import io.reactivex.functions.Consumer

object DevicePrivilegeRequest : BaseRequest<DevicePrivilege>(GetDevicePrivilege()) {
    val instance get() = this

    override fun getError(): Int = MessageKinds.userNameOrPasswordError

    /**
     * A failing fetch is resubscribed up to three more times before handleErrors sees the error,
     * and the held privilege changes only on an emitted value.
     */
    override fun request(): Observable<DevicePrivilege> {
        return super.request()
                .retry(3)
                .handleErrors(false)
                .doOnNext(PrivilegeSetter)
    }

    /**
     * Initialised once when the object is first touched, so a later cache write does not reach it
     * except through PrivilegeSetter.
     */
    private var privilege: DevicePrivilege = readFromCache() ?: DevicePrivilege()

    private fun setPrivilege(privilege: DevicePrivilege) {
        this.privilege = privilege
    }

    fun getMessageForbidden() = privilege.messageForbidden()

    fun getStoryForbidden() = privilege.storyForbidden()

    fun getMomentsForbidden() = privilege.momentsForbidden()

    fun getBoardForbidden() = privilege.boardForbidden()

    // The other forms these values are read by.
    @get:JvmName("messageForbiddenValue")
    val messageForbidden get() = getMessageForbidden()

    @get:JvmName("storyForbiddenValue")
    val storyForbidden get() = getStoryForbidden()

    @get:JvmName("momentsForbiddenValue")
    val momentsForbidden get() = getMomentsForbidden()

    fun messageForbidden() = getMessageForbidden()

    private object PrivilegeSetter : Consumer<DevicePrivilege> {
        override fun accept(t: DevicePrivilege) {
            setPrivilege(t)
        }
    }
}
