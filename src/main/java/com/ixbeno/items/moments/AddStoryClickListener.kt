/*
 * Handles a tap on the add-story row by logging the storyAddMoment analytics event and then
 * calling RecordStoryActivity.requestPermissionsAndStart.
 */
package com.ixbeno.items.moments

import android.app.Activity
import android.view.View
import com.adgvcxz.recyclerviewmodel.ItemViewHolder
import com.google.firebase.analytics.FirebaseAnalytics
import com.ixbeno.ui.story.RecordStoryActivity
import com.ixbeno.utils.EventNames
import com.ixbeno.utils.ex.getIxbeNo

class AddStoryClickListener(private val holder: ItemViewHolder) : View.OnClickListener{
    override fun onClick(view: View) {
        val eventName = EventNames.storyAddMoment
        FirebaseAnalytics.getInstance(getIxbeNo())
            .logEvent(eventName, null)
        // The view's context is cast to Activity, so this throws ClassCastException if the row is
        // inflated with a non-Activity context. The holder's disposables are handed over along
        // with it.
        RecordStoryActivity.requestPermissionsAndStart(view.context as Activity, holder.disposables)
    }
}
