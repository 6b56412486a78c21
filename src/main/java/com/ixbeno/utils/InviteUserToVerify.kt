package com.ixbeno.utils

/**
 * Invite-to-verify was clicked on a profile item.
 */
object InviteUserToVerify
