package com.torririx.base.pay

/**
 * What a store adapter reports through PayAdapter.setState: Wait while the store's flow is open,
 * UserInfo2 for a completed purchase (product id, purchase data, signature, purchase token).
 */
sealed class PaymentState {
    object Wait : PaymentState()
    object Cancel : PaymentState()
    object Error : PaymentState()
    object UnKnown : PaymentState()
    class UserInfo2(val sku: String, val purchaseData: String, val signature: String, val purchaseToken: String) : PaymentState()
}
