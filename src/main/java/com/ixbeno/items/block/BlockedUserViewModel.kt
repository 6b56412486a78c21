package com.ixbeno.items.block

import com.adgvcxz.IEvent
import com.adgvcxz.IMutation
import com.adgvcxz.recyclerviewmodel.RecyclerItemViewModel as h_2
import com.torririx.base.util.extensions.handleErrors
import com.ixbeno.content.request.UnblockUserRequest
import com.ixbeno.content.response.Success
import com.ixbeno.items.common.ItemSimpleUserModel
import com.ixbeno.utils.UnblockUserEvent
import com.ixbeno.utils.ex.loading
import com.ixbeno.utils.rong.IMUtil
import io.reactivex.ObservableSource as k
import io.reactivex.functions.Function as g_2
import com.adgvcxz.IEvent as f_2
import com.adgvcxz.IMutation as i_2

class BlockedUserViewModel(initModel: ItemSimpleUserModel) : h_2<ItemSimpleUserModel>() {

    private val itemModel = initModel

    override val initModel: ItemSimpleUserModel get() = itemModel

    override fun mutate(event: IEvent): io.reactivex.Observable<IMutation> {

        // Only UnblockUserEvent triggers a server request; every other event goes to super.
        return when (event) {

            is UnblockUserEvent -> UnblockUserRequest(event.userId)
                    .request()
                    .loading(100)
                    .handleErrors()
                    .flatMap(UnblockResultMapper(event))

            else -> super.mutate(event)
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
            return io.reactivex.Observable.empty()
        }
    }
}
