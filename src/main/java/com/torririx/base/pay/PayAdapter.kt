package com.torririx.base.pay

import android.app.Activity
import com.torririx.base.billing.PurchaseStatus
import com.torririx.base.util.PurchaseStatusChanged
import com.torririx.base.util.extensions.EventBus

/**
 * A store behind one interface. The adapter reports each state with setState; a finished purchase
 * (completed, canceled, failed) is posted as PurchaseStatusChanged, Wait posts nothing.
 */
abstract class PayAdapter {

    abstract fun startBillingConnection(activity: Activity)

    abstract fun pay(activity: Activity, payCase: Int, id: String)

    abstract fun checkGooglePlayServices(activity: Activity): Boolean

    fun setState(state: PaymentState) {
        val status = when (state) {
            PaymentState.Wait -> return
            PaymentState.Cancel -> PurchaseStatus.Canceled
            PaymentState.Error -> PurchaseStatus.Error
            PaymentState.UnKnown -> PurchaseStatus.Failed
            is PaymentState.UserInfo2 -> PurchaseStatus.Success(state.purchaseData, state.signature)
        }
        EventBus.post(PurchaseStatusChanged(status))
    }
}
