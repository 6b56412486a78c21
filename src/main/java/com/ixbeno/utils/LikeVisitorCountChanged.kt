/*
 * Data class that wraps one LikeVisitorCount under the name value.
 */
package com.ixbeno.utils

import com.ixbeno.content.other.LikeVisitorCount

data class LikeVisitorCountChanged(val value: LikeVisitorCount)
