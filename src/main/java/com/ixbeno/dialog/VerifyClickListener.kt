/*
 * Handles the verify tap on the profile variant of the contact dialog. It closes the dialog, and
 * when the contact is not local and the balance is under 99, it offers a coin purchase instead of
 * requesting the contact.
 */
package com.ixbeno.dialog

import android.view.View
import com.afollestad.materialdialogs.MaterialDialog
import com.google.firebase.analytics.FirebaseAnalytics
import com.sudy.les.R
import com.ixbeno.ui.coin.CoinActivity
import com.ixbeno.utils.CoinManager
import com.ixbeno.utils.ex.getIxbeNo
import com.ixbeno.utils.profileContactBuyCoin
import org.jetbrains.anko.startActivity

class VerifyClickListener(private val contactDialog: NovipContactDialog) : View.OnClickListener{

    override fun onClick(view: View) {
        contactDialog.dismissDialog()
        val myCoins = Integer.parseInt(CoinManager.getCoins())
        if (myCoins < 99 && !contactDialog.showLocalInfo) {
            MaterialDialog(contactDialog.context_)
                .message(R.string.not_enough_money)
                .positiveButton(R.string.buy_now){
                    // Logged only when the user accepts the buy prompt, unlike the message
                    // variant, which also logs the first tap.
                    FirebaseAnalytics.getInstance(getIxbeNo()).logEvent(profileContactBuyCoin, null)
                    contactDialog.context_.startActivity<CoinActivity>()
                }
                .negativeButton(R.string.cancel)
                .show()
        }else {
            contactDialog.requestContact()
        }
    }
}
