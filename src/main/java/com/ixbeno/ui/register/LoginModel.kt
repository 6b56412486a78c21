package com.ixbeno.ui.register

import com.adgvcxz.IModel as ItemData
/**
 * loading is part of equals and hashCode, so changing it changes equality.
 */
data class LoginModel(private var loading: Boolean = false) : ItemData {
    fun setLoading(loading: Boolean) {
        this.loading = loading
    }

    fun isLoading() = loading
}
