package com.ixbeno.ui.base

import com.adgvcxz.AFViewModel

open class BaseViewModel: AFViewModel<ActivityPresenter>() {
    /**
     * Created once per view model, so getModel always returns the same presenter.
     */
    private val model = ActivityPresenter()
    override fun getModel(): ActivityPresenter = model
}
