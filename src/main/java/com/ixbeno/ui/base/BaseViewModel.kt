package com.ixbeno.ui.base

import com.adgvcxz.AFViewModel
open class BaseViewModel: AFViewModel<ActivityPresenter>() {
    /**
     * Created once per view model, so initModel always returns the same presenter.
     */
    override val initModel = ActivityPresenter()
}
