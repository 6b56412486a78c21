/*
 * Fragment base whose view model is a new BaseViewModel per instance.
 */
package com.ixbeno.ui.base

import com.torririx.base.BaseFragment

abstract class BaseViewModelFragment: BaseFragment<BaseViewModel, ActivityPresenter>() {
    override val viewModel = BaseViewModel()
}
