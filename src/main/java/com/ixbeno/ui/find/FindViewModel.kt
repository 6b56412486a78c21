/*
 * View model whose initial model is the single FindState instance created with it.
 */
package com.ixbeno.ui.find

import com.torririx.base.BaseViewModel

class FindViewModel : BaseViewModel<FindState>() {

    private val state = FindState()

    override val initModel: FindState get() = state
}
