package com.torririx.base

import com.adgvcxz.AFViewModel
import com.adgvcxz.f_2
import com.adgvcxz.h_2
import com.adgvcxz.i_2
import com.torririx.base.util.extensions.toObservable
import io.reactivex.Observable

/**
 * Base class for your [ViewModel]s. If you need to, add custom implementation here.
 */
abstract class BaseViewModel<M : h_2> : AFViewModel<M>() {

    /**
     * Events that are already i_2 are emitted as they are; all other events go to the base
     * handling.
     */
    override fun a(event: f_2): Observable<i_2> {
        return when (event) {
            is i_2 -> event.toObservable()
            else -> super.a(event)
        }
    }
}
