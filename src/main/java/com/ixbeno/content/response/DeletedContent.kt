package com.ixbeno.content.response

/**
 * Content that may be flagged as deleted (or hidden) locally; flagged items leave the list.
 */
interface DeletedContent {
    var is_deleted: Boolean
}
