package com.ixbeno.utils

import com.adgvcxz.IMutation
/**
 * Carries only the story id; equal ids give equal mutations.
 */
data class DeleteStoryEvent(val storyId: String) : IMutation
