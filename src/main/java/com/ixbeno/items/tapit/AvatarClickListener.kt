/*
 * Opens the user profile screen on click, using the id held by the view model's current model at
 * that moment.
 */
package com.ixbeno.items.tapit

import android.view.View
import com.ixbeno.ui.common.UserProfileActivity

/**
 * Des : UserProfile Event
 */
internal class AvatarClickListener(private val itemView: View, private val viewModel: ItemTapItViewModel) : View.OnClickListener {

    override fun onClick(v: View?) {
        UserProfileActivity.start(itemView.context, viewModel.currentModel().id)
    }

}
