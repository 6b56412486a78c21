package com.ixbeno.items.block

import com.adgvcxz.f_2
import com.adgvcxz.i_2
import com.adgvcxz.recyclerviewmodel.h_2
import com.torririx.base.util.extensions.handleErrors
import com.ixbeno.content.request.UnblockUserRequest
import com.ixbeno.content.response.Success
import com.ixbeno.items.common.ItemSimpleUserModel
import com.ixbeno.utils.UnblockUserEvent
import com.ixbeno.utils.ex.loading
import com.ixbeno.utils.rong.IMUtil
import io.reactivex.k
import io.reactivex.v.g_2

class BlockedUserViewModel(initModel: ItemSimpleUserModel) : h_2<ItemSimpleUserModel>() {

    private val model = initModel

    override fun d(): ItemSimpleUserModel = model

    override fun a(event: f_2): io.reactivex.h_2<i_2> {

        // Only UnblockUserEvent triggers a server request; every other event goes to super.
        return when (event) {

            is UnblockUserEvent -> UnblockUserRequest(event.userId)
                    .request()
                    .loading(100)
                    .handleErrors()
                    .c(UnblockResultMapper(event))

            else -> super.a(event)
        }
    }

    /**
     * The cast in apply holds because this mapper is only built in the UnblockUserEvent branch.
     */
    private class UnblockResultMapper(private val event: f_2)
        : g_2<Success, k<out i_2>> {

        override fun apply(it: Success): k<out i_2> {

            // The IM-side unblock runs only after the server request produced a Success.
            IMUtil.instance.unblockUser((event as UnblockUserEvent).userId)
            return io.reactivex.h_2.e()
        }
    }
}
