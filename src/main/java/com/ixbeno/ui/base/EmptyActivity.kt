package com.ixbeno.ui.base

import com.adgvcxz.IModel
import com.torririx.base.BaseViewModel
import com.adgvcxz.IModel as ItemData

/**
 * For screens without state of their own; the view model is a fixed provider.
 */
abstract class EmptyActivity : BaseActivity<BaseViewModel<ItemData>, ItemData>() {

    override val viewModel: BaseViewModel<IModel> = EmptyModelProvider()

    /**
     * initModel always returns the same EmptyItem instance.
     */
    class EmptyModelProvider : BaseViewModel<ItemData>() {
        private val emptyModel = EmptyItem()

        class EmptyItem : ItemData

        override val initModel: IModel
            get() = emptyModel
    }
}
