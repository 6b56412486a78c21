package com.ixbeno.purchases

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.afollestad.materialdialogs.MaterialDialog
import com.afollestad.materialdialogs.WhichButton
import com.afollestad.materialdialogs.actions.getActionButton
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.Purchase
import com.android.billingclient.api.SkuDetails
import com.google.android.gms.common.ConnectionResult
import com.google.android.gms.common.GoogleApiAvailability
import com.ixbeno.ui.MainActivity
import com.ixbeno.ui.me.MeFragment
import com.ixbeno.waitFor
import com.sudy.les.R
import com.torririx.base.util.ErrorMessage
import com.torririx.base.util.extensions.EventBus
import io.reactivex.disposables.Disposable
import org.junit.Assert.assertEquals
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements
import org.robolectric.shadows.ShadowDialog

/** Starts the app signed in and opens the Me tab. */
internal fun openMeTab(): MainActivity {
    val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
    main.findViewById<View>(R.id.ac_main_tab_profile).performClick()
    waitFor("me tab") { main.supportFragmentManager.fragments.any { it is MeFragment && it.isAdded && !it.isHidden && it.view != null } }
    return main
}

/** The activity this one started last, checked to be of type [T], created and shown. */
internal inline fun <reified T : Activity> Activity.started(): T {
    val intent: Intent = shadowOf(this).nextStartedActivity ?: throw AssertionError("nothing started from ${javaClass.simpleName}")
    assertEquals(T::class.java.name, intent.component!!.className)
    return Robolectric.buildActivity(T::class.java, intent).setup().get()
}

/** A store that sells whatever is asked and owns nothing: put in BillingClient.store by the paid tests only. */
internal object PaidStore : BillingClient.Store {
    val bought = mutableListOf<String>()
    override fun connect() = BillingClient.BillingResponse.OK
    override fun owned(skuType: String) = emptyList<Purchase>()
    override fun details(skuType: String, skus: List<String>) =
        BillingClient.BillingResponse.OK to skus.map { SkuDetails("""{"productId":"$it","type":"$skuType"}""") }
    override fun buy(details: SkuDetails?): Pair<Int, List<Purchase>?> {
        val n = System.nanoTime()
        val sku = details!!.originalJson
        bought += sku
        return BillingClient.BillingResponse.OK to listOf(Purchase("""{"orderId":"GPA.$n","sku":$sku}""", "signature-$n", "token-$n"))
    }
    override fun consume(purchaseToken: String) = BillingClient.BillingResponse.OK
}

/**
 * Google Play services as a phone has them (Robolectric has none, and the app then shows Google's
 * "get Play services" dialog before billing is asked): with it the purchase reaches the billing client.
 * Used with @Config(shadows = [PlayServicesPresent::class], instrumentedPackages = ["com.google.android.gms.common"]).
 */
@Implements(GoogleApiAvailability::class)
class PlayServicesPresent {
    @Implementation
    fun isGooglePlayServicesAvailable(context: Context): Int = ConnectionResult.SUCCESS
}

/** The error messages the app posts (shown as a bar on top of the screen) while [block] runs. */
internal fun errorsDuring(block: () -> Unit): List<String> {
    val messages = mutableListOf<String>()
    val d: Disposable = EventBus.observe(ErrorMessage::class.java).subscribe { messages += it.message }
    try { block() } finally { d.dispose() }
    return messages
}

/** Taps the positive button of the dialog [activity] shows. */
internal fun confirm(activity: Activity) {
    waitFor("dialog") { (ShadowDialog.getLatestDialog() as? MaterialDialog)?.let { it.windowContext === activity && it.isShowing } == true }
    (ShadowDialog.getLatestDialog() as MaterialDialog).getActionButton(WhichButton.POSITIVE).performClick()
    waitFor { true }
}

/** The row of this list whose [id] text holds [text], scrolled into view. */
internal fun RecyclerView.rowWith(id: Int, text: String): View {
    for (position in 0 until adapter!!.itemCount) {
        scrollToPosition(position)
        waitFor { true }
        val row = (0 until childCount).map { getChildAt(it) }.firstOrNull { it.findViewById<TextView>(id)?.text?.contains(text) == true }
        if (row != null) return row
    }
    throw AssertionError("no row with $text")
}
