package com.torririx.base

import com.adgvcxz.AFViewModel
import com.adgvcxz.IEvent
import com.adgvcxz.IModel
import com.adgvcxz.IMutation
import com.torririx.base.util.extensions.toObservable
import io.reactivex.Observable

/**
 * Base class for your [ViewModel]s. If you need to, add custom implementation here.
 */
abstract class BaseViewModel<M : IModel> : AFViewModel<M>() {

    /**
     * Events that are already i_2 are emitted as they are; all other events go to the base
     * handling.
     */
    override fun mutate(event: IEvent): Observable<IMutation> {
        return when (event) {
            is IMutation -> event.toObservable()
            else -> super.mutate(event)
        }
    }
}
