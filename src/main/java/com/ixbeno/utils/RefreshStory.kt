package com.ixbeno.utils

/**
 * Reload the story list.
 */
object RefreshStory
