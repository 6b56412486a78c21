package com.ixbeno.content

/**
 * A request that pages through a list of T: the last item's mark is sent back as
 * last_info_sort_mark for the next page ("" for the first).
 */
interface IListRequestModel<T> {
    var last_info_sort_mark: String
    fun responseItem(): Class<T>
    fun lastMark(data: T): String?
}
