package com.ixbeno.utils

/**
 * Invite-to-verify was clicked on a profile item.
 */
object InviteUserToVerify

/**
 * The name the other side of this event uses.
 */
typealias InviteClickEvent = InviteUserToVerify
