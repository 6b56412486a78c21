/*
 * Turns the loaded list of profile and detail pairs into Unit and ignores the list, so downstream
 * sees only that a result arrived.
 */
package com.ixbeno.ui.me

import com.ixbeno.content.response.UserDetail
import com.ixbeno.content.response.UserProfile

import io.reactivex.functions.Function

import kotlin.Pair

object ProfileListMapper : Function<List<Pair<UserProfile, UserDetail>>, Unit> {
    override fun apply(it: List<Pair<UserProfile, UserDetail>>) {
    }
}
