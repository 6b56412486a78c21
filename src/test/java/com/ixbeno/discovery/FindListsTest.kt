/*
 * Three checks on Find pages that depend on server-side data: the verified, premium and ranking
 * lists. Each test makes its members first and the viewer last, because member() leaves the app
 * signed in as the member it just made, and send() acts for whoever is signed in.
 */
package com.ixbeno.discovery

import com.ixbeno.TestBackend
import com.ixbeno.content.request.AndroidBuyCoins
import com.ixbeno.content.request.AndroidBuyVip
import com.ixbeno.content.request.SendSugar
import com.ixbeno.saveScreenshot
import com.ixbeno.ui.find.PremiumUsersFragment
import com.ixbeno.ui.find.VerifyUsersFragment
import com.ixbeno.ui.find.ranking.RankingListFragment
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.GraphicsMode

/** Find pages 2-4: verified members, premium members and the rankings, as the server computed them. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class FindListsTest {

    @Test
    fun verifiedPageListsOnlyVerifiedMembers() {
        val server = TestBackend.server
        val verified = unique("Verified Daddy")
        val plain = unique("Unverified Daddy")
        // verify marks the daddy through the backend directly, not through the app.
        server.verify(member("d", verified, 41.88, -87.63).user_id, true)
        member("d", plain, 41.88, -87.63)
        member("b", unique("Verified Viewer"), 41.87, -87.62)
        val main = openFind(2)
        waitLong("verified members") { rowTexts(shownList<VerifyUsersFragment>(main)).contains(verified) }
        // This is checked only after verified shows, so an absent plain row means it was filtered
        // out, not that it has yet to load.
        assertTrue(plain !in rowTexts(shownList<VerifyUsersFragment>(main)))
        main.saveScreenshot("find-verified")
    }

    @Test
    fun premiumPageListsOnlyPremiumMembers() {
        TestBackend.server
        val premium = unique("Premium Daddy")
        val plain = unique("Free Daddy")
        member("d", premium, 41.88, -87.63)
        // This is sent right after the premium daddy is made, so the purchase is sent as that
        // member, before plain is created.
        send(AndroidBuyVip("vip-${System.nanoTime()}", "signature", "2"))
        member("d", plain, 41.88, -87.63)
        member("b", unique("Premium Viewer"), 41.87, -87.62)
        val main = openFind(3)
        waitLong("premium members") { rowTexts(shownList<PremiumUsersFragment>(main)).contains(premium) }
        assertTrue(plain !in rowTexts(shownList<PremiumUsersFragment>(main)))
    }

    @Test
    fun rankingsShowWhoReceivedSugars() {
        TestBackend.server
        val star = unique("Star Baby")
        val receiver = member("b", star, 41.88, -87.63)
        member("d", unique("Giving Daddy"), 41.88, -87.63)
        // The giving daddy buys coins, then sends to the receiver as the signed-in member.
        send(AndroidBuyCoins("coins-${System.nanoTime()}", "signature", "les_coins_300"))
        send(SendSugar(receiver.user_id, "4"))
        member("d", unique("Ranking Viewer"), 41.87, -87.62)
        val main = openFind(4)
        waitLong("ranking of sugars received") { rowTexts(shownList<RankingListFragment>(main)).contains(star) }
        val shown = rowTexts(shownList<RankingListFragment>(main))
        // The text right after the star's name must end in " 1"; the list itself is passed as the
        // failure message.
        assertTrue(shown.toString(), shown[shown.indexOf(star) + 1].endsWith(" 1"))
        main.saveScreenshot("find-ranking")
    }
}
