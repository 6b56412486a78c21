package com.ixbeno.ui.base

import com.adgvcxz.IModel

/**
 * The model of screens without state of their own (see [BaseViewModel]).
 */
class ActivityPresenter : IModel
