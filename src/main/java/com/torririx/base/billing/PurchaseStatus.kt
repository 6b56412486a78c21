package com.torririx.base.billing

/**
 * Outcome of a purchase as the app's purchase handler (PaymentHelper) reads it from
 * PurchaseStatusChanged: Success carries what the server needs to check the purchase.
 */
sealed class PurchaseStatus {
    object Failed : PurchaseStatus()
    object Error : PurchaseStatus()
    object Canceled : PurchaseStatus()
    class Success(val purchaseData: String, val signature: String) : PurchaseStatus()
}
