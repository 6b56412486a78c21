/*
 * Bridges view clicks into a Flow and rewrites a view's margins in place.
 */
package com.ixbeno.utils.ex

import android.view.View
import android.view.ViewGroup
import kotlinx.coroutines.channels.awaitClose
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.callbackFlow

fun View.clicks(): Flow<Unit> {
    return callbackFlow {
        setOnClickListener {
            // Each collection replaces the view's single click listener.
            trySend(Unit)
        }
        awaitClose {
            setOnClickListener(null)
        }
    }
}

/**
 * Each side defaults to its current margin, so only the sides passed in change; the cast throws
 * when the layout params are not MarginLayoutParams.
 */
fun View.updateMargin(
    topMargin: Int = (layoutParams as? ViewGroup.MarginLayoutParams)?.topMargin ?: 0,
    leftMargin: Int = (layoutParams as? ViewGroup.MarginLayoutParams)?.leftMargin ?: 0,
    bottomMargin: Int = (layoutParams as? ViewGroup.MarginLayoutParams)?.bottomMargin ?: 0,
    rightMargin: Int = (layoutParams as? ViewGroup.MarginLayoutParams)?.rightMargin ?: 0
) {
    (layoutParams as ViewGroup.MarginLayoutParams).apply {
        this.topMargin = topMargin
        this.leftMargin = leftMargin
        this.bottomMargin = bottomMargin
        this.rightMargin = rightMargin
        // Reassigning the params to the view requests a new layout.
        layoutParams = this
    }
}
