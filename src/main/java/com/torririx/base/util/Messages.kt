package com.torririx.base.util

/** Posted on the EventBus: shown as an error bar by the resumed activity, or as an alert when [alert]. */
class ErrorMessage(val message: String, val alert: Boolean = false)

/** Posted on the EventBus: shown as a success bar by the resumed activity. */
class SuccessMessage(val message: String)

/** Posted on the EventBus: shows (true) or hides (false) the activity's loading dialog. */
class ShowLoadingEvent(val isLoading: Boolean) : com.adgvcxz.IMutation
