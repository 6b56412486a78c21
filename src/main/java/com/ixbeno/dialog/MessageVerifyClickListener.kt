/*
 * Handles the verify tap on the message variant of the contact dialog. It logs the tap, closes the
 * dialog, then either asks the user to buy coins or requests the contact.
 */
package com.ixbeno.dialog

import android.view.View
import com.afollestad.materialdialogs.MaterialDialog
import com.google.firebase.analytics.FirebaseAnalytics
import com.sudy.les.R
import com.ixbeno.ui.coin.CoinActivity
import com.ixbeno.utils.CoinManager
import com.ixbeno.utils.ex.getIxbeNo
import com.ixbeno.utils.messageContact
import com.ixbeno.utils.messageContactBuyCoin
import org.jetbrains.anko.startActivity

class MessageVerifyClickListener(private val contactDialog: NovipContactDialog): View.OnClickListener {

    override fun onClick(view: View) {
        FirebaseAnalytics.getInstance(getIxbeNo()).logEvent(messageContact, null)
        contactDialog.dismissDialog()
        // getCoins must return a decimal integer string, since parseInt throws on anything else.
        val myCoins = Integer.parseInt(CoinManager.getCoins())
        // The balance is checked only when the contact is not already local. For example, a
        // balance of 50 opens the buy prompt, while 120 goes straight to requestContact.
        if (myCoins < 99 && !contactDialog.showLocalInfo) {
            MaterialDialog(contactDialog.context_)
                .message(R.string.not_enough_money)
                .positiveButton(R.string.ok){
                    FirebaseAnalytics.getInstance(getIxbeNo()).logEvent(messageContactBuyCoin, null)
                    contactDialog.context_.startActivity<CoinActivity>()
                }.negativeButton(R.string.cancel)
                .show()
        }else {
            contactDialog.requestContact()
        }
    }

}
