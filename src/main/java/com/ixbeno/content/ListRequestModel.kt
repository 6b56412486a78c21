/*
 * List request base: response() always returns responseItem(); last_info_sort_mark starts empty.
 */
package com.ixbeno.content

abstract class ListRequestModel<T : BaseContent> : RequestModel<T>(), IListRequestModel<T> {
    final override fun response(): Class<T> = responseItem()
    override var last_info_sort_mark: String = ""
}
