package com.ixbeno.ui.base

import com.adgvcxz.Mutation

/**
 * Data class: two mutations with the same flag compare equal.
 */
data class SetShowLoadingLayout(val show: Boolean) : Mutation
