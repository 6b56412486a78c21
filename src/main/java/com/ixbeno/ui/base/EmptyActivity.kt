package com.ixbeno.ui.base

import com.adgvcxz.ItemData
import com.torririx.base.BaseViewModel

/**
 * For screens without state of their own; the view model is a fixed provider.
 */
abstract class EmptyActivity : BaseActivity<BaseViewModel<ItemData>, ItemData>() {

    private val emptyProvider = EmptyModelProvider()

    override fun createViewModel(): BaseViewModel<ItemData> = emptyProvider

    /**
     * state always returns the same EmptyItem instance.
     */
    class EmptyModelProvider : BaseViewModel<ItemData>() {
        private val emptyModel = EmptyItem()

        class EmptyItem : ItemData

        override val state: ItemData
            get() = emptyModel
    }
}
