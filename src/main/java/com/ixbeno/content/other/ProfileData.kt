package com.ixbeno.content.other

import com.ixbeno.content.response.DeletedContent
import com.ixbeno.content.response.Moments
import com.ixbeno.content.response.Story
import com.ixbeno.content.response.UserDetail
import com.ixbeno.content.response.UserProfile

/**
 * One row of a profile page: the profile, the stories, or one moment (exactly one is set).
 */
data class ProfileData(
    val profile: Pair<UserProfile, UserDetail>?,
    val stories: List<Story>?,
    val moments: Moments?,
    override var is_deleted: Boolean = false
) : DeletedContent
