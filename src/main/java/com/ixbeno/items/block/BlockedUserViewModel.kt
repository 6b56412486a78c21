/*
 * Backs one row of a blocked-user list. An UnblockUserEvent sends UnblockUserRequest for its
 * userId, wrapped by loading(100) and handleErrors. Each Success then goes through
 * UnblockResultMapper, and every other event falls back to the base mutate.
 */
package com.ixbeno.items.block

import com.adgvcxz.IEvent
import com.adgvcxz.IMutation
import com.adgvcxz.recyclerviewmodel.RecyclerItemViewModel
import com.torririx.base.util.extensions.handleErrors
import com.ixbeno.content.request.UnblockUserRequest
import com.ixbeno.content.response.Success
import com.ixbeno.items.common.ItemSimpleUserModel
import com.ixbeno.utils.UnblockUserEvent
import com.ixbeno.utils.ex.loading
import com.ixbeno.utils.rong.IMUtil
import io.reactivex.ObservableSource
import io.reactivex.functions.Function

class BlockedUserViewModel(initModel: ItemSimpleUserModel) : RecyclerItemViewModel<ItemSimpleUserModel>() {

    private val itemModel = initModel

    override val initModel: ItemSimpleUserModel get() = itemModel

    override fun mutate(event: IEvent): io.reactivex.Observable<IMutation> {

        return when (event) {

            is UnblockUserEvent -> UnblockUserRequest(event.userId)
                    .request()
                    .loading(100)
                    .handleErrors()
                    .flatMap(UnblockResultMapper(event))

            else -> super.mutate(event)
        }
    }

    private class UnblockResultMapper(private val event: IEvent)
        : Function<Success, ObservableSource<out IMutation>> {

        override fun apply(it: Success): ObservableSource<out IMutation> {

            // The cast holds because the mapper is only built in the UnblockUserEvent branch of
            // mutate.
            IMUtil.instance.unblockUser((event as UnblockUserEvent).userId)
            // Returning an empty stream means a successful unblock produces no mutation, so the
            // row's model is left as it was.
            return io.reactivex.Observable.empty()
        }
    }
}
