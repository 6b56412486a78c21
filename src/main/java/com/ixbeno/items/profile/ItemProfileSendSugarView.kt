/*
 * Profile row for sent sugar; on someone else's profile a tap on the empty-state text posts a
 * SendSugarClickEvent, and the parent binding then runs as usual.
 */
package com.ixbeno.items.profile

import android.view.View
import com.adgvcxz.recyclerviewmodel.ItemViewHolder
import com.torririx.base.util.extensions.EventBus
import com.sudy.les.R
import com.ixbeno.UserService
import com.ixbeno.utils.SendSugarClickEvent

class ItemProfileSendSugarView : ItemProfileSugarView() {
    override val layoutId: Int = R.layout.item_profile_send_sugar_layout

    @Suppress("UNCHECKED_CAST")
    override fun bind(viewHolder: ItemViewHolder,
                      viewModel: ItemProfileSugarViewModel, position: Int) {
        // When no user is signed in, the user id is compared against null, so the listener is
        // attached.
        if (viewModel.currentModel().userId != UserService.user?.user_id) {
            viewHolder.itemView.findViewById<View>(R.id.sendNullText).setOnClickListener(SendSugarClickListener)
        }
        super.bind(viewHolder, viewModel, position)
    }

    /**
     * The listener holds no state, so one instance serves every bound row.
     */
    private object SendSugarClickListener : View.OnClickListener {
        override fun onClick(v: View?) {
            EventBus.post(SendSugarClickEvent)
        }
    }
}
