package com.torririx.base.util

/** Posted on the EventBus: shown as a failure bar by the screen observing it. */
class ShowFailedToast(val message: String)
