package com.ixbeno.utils

import com.adgvcxz.IMutation
/**
 * Carries only the story id; equal ids give equal mutations.
 */
data class DeleteStory(val storyId: String) : IMutation

/**
 * The name the other side of this event uses.
 */
typealias DeleteStoryEvent = DeleteStory
