package com.torririx.base.util

import com.torririx.base.billing.PurchaseStatus

/** Posted on the EventBus by a PayAdapter when a purchase ends. */
class PurchaseStatusChanged(val status: PurchaseStatus)
