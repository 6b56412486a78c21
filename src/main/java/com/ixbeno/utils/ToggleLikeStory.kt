/*
 * Same shape as ToggleLike, but keyed by a story id instead of a user id.
 */
package com.ixbeno.utils

import com.adgvcxz.IMutation
data class ToggleLikeStory(val storyId: String, val isLike: Boolean) : IMutation
