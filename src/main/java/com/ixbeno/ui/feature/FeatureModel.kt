/*
 * Holds the feature price list, a loading flag and a days, hours, minutes and seconds countdown
 * that FeatureViewModel changes in place.
 */
package com.ixbeno.ui.feature

import com.adgvcxz.IModel
import com.ixbeno.content.response.FeaturePrice

class FeatureModel(var prices: List<FeaturePrice>, expiryDate: String?) : IModel {

    var isLoading: Boolean = false

    var days: Int = 0
    var hours: Int = 0
    var minutes: Int = 0
    var seconds: Int = 0

    init {
        // expiryDate is an epoch time in seconds; split the remaining time into a countdown
        if (expiryDate != null && expiryDate.isNotEmpty() && System.currentTimeMillis() / 1000 - expiryDate.toLong() < 0) {
            val sec = expiryDate.toLong() - System.currentTimeMillis() / 1000
            // For example, 90061 seconds left gives 1 day, 1 hour, 1 minute and 1 second. A null,
            // empty or already-passed expiry leaves all four at zero.
            days = (sec / 24 / 60 / 60).toInt()
            hours = ((sec - days * 24 * 60 * 60) / 60 / 60).toInt()
            minutes = ((sec - days * 24 * 60 * 60 - hours * 60 * 60) / 60).toInt()
            seconds = (sec % 60).toInt()
        }
    }
}
