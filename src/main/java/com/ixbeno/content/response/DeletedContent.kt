package com.ixbeno.content.response

/**
 * Content that may be flagged as deleted (or hidden) locally; flagged items leave the list.
 */
interface DeletedContent {
    var is_deleted: Boolean
}

/**
 * is_deleted under the name the list requests set it by.
 */
var DeletedContent._deleted: Boolean
    get() = is_deleted
    set(value) {
        is_deleted = value
    }
