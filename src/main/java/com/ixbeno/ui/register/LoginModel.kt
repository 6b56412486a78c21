/*
 * Holds a mutable loading flag as an IModel, read and set through two accessors.
 */
package com.ixbeno.ui.register

import com.adgvcxz.IModel
data class LoginModel(private var loading: Boolean = false) : IModel {
    fun setLoading(loading: Boolean) {
        this.loading = loading
    }

    fun isLoading() = loading
}
