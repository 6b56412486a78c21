/*
 * Three mutable flags, all false by default, that BaseStateViewModel sets from no-data, error and
 * loading bus events.
 */
package com.ixbeno.ui.base

import com.adgvcxz.IModel
data class BaseListModel(var showNoDataLayout: Boolean = false,
                         var showErrorLayout: Boolean = false,
                         var showLoadingLayout: Boolean = false) : IModel
