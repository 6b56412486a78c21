/*
 * Tests the coin shop and the free-coin tasks against the test backend, with Google Play services
 * shadowed as present. The store behind BillingClient is chosen per test. Unpaid, which the @After
 * puts back after every test, is expected to refuse with "Purchase Failed"; PaidStore accepts.
 * openCoins and openTasks walk from the Me tab to the price list and then to the task list. They
 * wait until rows are both in the adapter and laid out, so children can be clicked. Balance checks
 * compare the shown number with CoinManager's count.
 */
package com.ixbeno.purchases

import android.view.View
import android.widget.TextView
import com.android.billingclient.api.BillingClient
import com.ixbeno.TestBackend
import com.ixbeno.UserService
import com.ixbeno.ViewIds
import com.ixbeno.signUp
import com.ixbeno.ui.coin.CoinActivity
import com.ixbeno.ui.coin.FreeCoinActivity
import com.ixbeno.ui.verify.BeautyVerifyActivity
import com.ixbeno.utils.CoinManager
import com.ixbeno.waitFor
import com.sudy.les.R
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(shadows = [PlayServicesPresent::class], instrumentedPackages = ["com.google.android.gms.common"])
class CoinTest {

    @Before
    fun start() {
        // The value is discarded; the read only makes sure the backend exists before signUp uses
        // it.
        TestBackend.server
        // Clearing the user makes each test start signed out, so signUp sets the current user.
        UserService.user = null
    }

    @After
    fun unpaid() {
        BillingClient.store = BillingClient.Unpaid
    }

    private fun openCoins(): CoinActivity {
        val main = openMeTab()
        main.findViewById<View>(ViewIds.coins).performClick()
        val coins = main.started<CoinActivity>()
        // itemCount shows the prices arrived; childCount shows at least three rows are laid out,
        // which matters because the tests click child 0.
        waitFor("coin prices") { (coins.recyclerView.adapter?.itemCount ?: 0) >= 3 && coins.recyclerView.childCount >= 3 }
        return coins
    }

    private fun CoinActivity.balance() = findViewById<TextView>(ViewIds.coinNumber).text.toString()

    @Test
    fun buyingCoinsIsRefusedByTheStore() {
        signUp()
        val coins = openCoins()
        waitFor("balance") { coins.balance() == CoinManager.getCoins() }
        val before = coins.balance()
        val errors = errorsDuring {
            coins.recyclerView.getChildAt(0).findViewById<View>(ViewIds.price).performClick()
            waitFor("the store's answer") { true }
        }
        // The store's refusal must be the only error posted, and the balance must not change.
        assertEquals(listOf("Purchase Failed"), errors)
        assertEquals(before, coins.balance())
    }

    @Test
    fun boughtCoinsReachTheServerAndTheBalance() {
        // Set before signUp and opening the shop, so the purchase goes to PaidStore.
        BillingClient.store = PaidStore
        signUp()
        val coins = openCoins()
        waitFor("balance") { coins.balance() == CoinManager.getCoins() }
        val before = coins.balance().toInt()
        val row = coins.recyclerView.getChildAt(0)
        // The coin label begins with the amount and a space; for example, a label of 100 coins
        // gives bought = 100, so a balance of 20 must become 120.
        val bought = row.findViewById<TextView>(ViewIds.coin).text.toString().substringBefore(" ").toInt()
        row.findViewById<View>(ViewIds.price).performClick()
        waitFor("new balance") { coins.balance() == (before + bought).toString() }
        // The fragment in ac_get_coins_fragment has a TextView as its view, showing the gain as
        // "+N coins".
        val anim = coins.supportFragmentManager.findFragmentById(R.id.ac_get_coins_fragment)!!.view as TextView
        assertEquals("+$bought coins", anim.text.toString())
    }

    private fun openTasks(): FreeCoinActivity {
        val coins = openCoins()
        coins.findViewById<View>(ViewIds.freeCoins).performClick()
        val free = coins.started<FreeCoinActivity>()
        // At least seven tasks must be loaded, and some laid out, before rowWith can search their
        // titles.
        waitFor("tasks") { (free.recyclerView.adapter?.itemCount ?: 0) >= 7 && free.recyclerView.childCount > 0 }
        return free
    }

    /**
     * rowWith scrolls through the list and returns the first laid-out row whose title contains the
     * given text.
     */
    private fun FreeCoinActivity.task(title: String) = recyclerView.rowWith(ViewIds.title, title)

    @Test
    fun aDoneTaskEarnsCoins() {
        signUp()
        val free = openTasks()
        val before = CoinManager.getCoins().toInt()
        free.task("Facebook").performClick()
        // The Facebook task is expected to add exactly 10 coins.
        waitFor("coins for the task") { CoinManager.getCoins().toInt() == before + 10 }
    }

    /** Sharing the verification before having one: the app offers the way to get verified. */
    @Test
    fun sharingAVerificationFirstLeadsToVerifying() {
        signUp()
        val free = openTasks()
        free.task("Share your verification").performClick()
        // The tap must raise a dialog from this screen; confirming it starts BeautyVerifyActivity,
        // which started checks by class name.
        confirm(free)
        free.started<BeautyVerifyActivity>()
    }
}
