/*
 * Gives activities that hold no screen state an empty IModel view model, and each activity
 * instance creates its own EmptyModelProvider.
 */
package com.ixbeno.ui.base

import com.adgvcxz.IModel
import com.torririx.base.BaseViewModel

abstract class EmptyActivity : BaseActivity<BaseViewModel<IModel>, IModel>() {

    override val viewModel: BaseViewModel<IModel> = EmptyModelProvider()

    /**
     * initModel always returns the same EmptyItem instance.
     */
    class EmptyModelProvider : BaseViewModel<IModel>() {
        private val emptyModel = EmptyItem()

        class EmptyItem : IModel

        override val initModel: IModel
            get() = emptyModel
    }
}
