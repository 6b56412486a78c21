package com.ixbeno.utils

import com.adgvcxz.Mutation

/**
 * Carries only the story id; equal ids give equal mutations.
 */
data class DeleteStory(val storyId: String) : Mutation
