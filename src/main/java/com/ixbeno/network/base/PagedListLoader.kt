/*
 * Adds a position mark, so lists load page by page.
 */
package com.ixbeno.network.base

interface PagedListLoader<T, R> : ListLoader<T> {

    fun hasMoreData(): Boolean = true

    fun setLastMark(mark: R?)

    fun resetLastMark() {
        setLastMark(null)
    }
}
