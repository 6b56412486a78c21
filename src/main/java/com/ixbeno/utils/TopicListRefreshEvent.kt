package com.ixbeno.utils

/**
 * A singleton with no fields, so it never carries any state.
 */
object TopicListRefreshEvent
