/*
 * Checks that server pushes reach a running app. A certification result for the signed-in member
 * moves the main screen on to UnavailableActivity and marks certification as rejected, and a
 * moments ban shows up in UserService.stateInfo. Each test signs in a new member and opens the
 * main screen, then acts only through TestBackend.server and waits for the client to react.
 */
package com.ixbeno.messages

import com.ixbeno.TestBackend
import com.ixbeno.UserService
import com.ixbeno.ui.unavailable.UnavailableActivity
import com.ixbeno.waitFor
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** J8: the official account's pushes change the account while the app runs. */
@RunWith(RobolectricTestRunner::class)
class PushTest {

    @Before
    fun setUp() = consent()

    @Test
    fun votedOutOpensTheUnavailableScreen() {
        val alice = member(name = "Alice")
        signIn(alice)
        val main = mainActivity()
        started(main)
        TestBackend.server.certify(alice.id, "3")
        val screens = mutableListOf<String>()
        // Names returned by started(main) are collected over every check, so the unavailable
        // screen still counts when an earlier check returned it.
        waitFor("the unavailable screen") { screens += started(main); UnavailableActivity::class.java.name in screens }
        assertTrue(UserService.isCertificationRejected())
    }

    @Test
    fun momentsBanRefreshesTheAccountState() {
        val alice = member(name = "Alice")
        signIn(alice)
        mainActivity()
        waitFor("state") { UserService.stateInfo != null }
        assertTrue(UserService.stateInfo!!.momentsForbidden() <= 0)
        TestBackend.server.ban(null, alice.id, "moments_forbidden", 3600)
        // A missing state counts as 0, so this wait ends only once a state with a positive value
        // arrives.
        waitFor("the ban in the account state") { (UserService.stateInfo?.momentsForbidden() ?: 0) > 0 }
    }
}
