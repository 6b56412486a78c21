/*
 * Mutation carrying whether the loading layout should be shown or hidden.
 */
package com.ixbeno.ui.base

import com.adgvcxz.IMutation
data class SetShowLoadingLayout(val show: Boolean) : IMutation
