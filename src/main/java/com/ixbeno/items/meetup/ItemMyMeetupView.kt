/*
 * Shows one of the viewer's own meetup posts with its type, text, location and a delete control.
 * Delete asks for confirmation, then sends DeleteMeetup. On each successful response it calls the
 * deleteSuccess callback supplied by the list owner and dismisses the dialog.
 * MeetupRefreshConsumer runs when the request is subscribed, and the subscription is passed the
 * holder's reference.
 */
package com.ixbeno.items.meetup

import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import com.adgvcxz.from
import com.adgvcxz.recyclerviewmodel.IDefaultView
import com.adgvcxz.recyclerviewmodel.ItemViewHolder
import com.afollestad.materialdialogs.MaterialDialog
import com.torririx.base.util.extensions.ResourceUtils
import com.sudy.les.R
import com.ixbeno.ViewIds
import com.ixbeno.content.request.DeleteMeetup

/**
 * deleteSuccess is invoked once for each successful delete response.
 */
class ItemMyMeetupView(private val deleteSuccess: () -> Unit) : IDefaultView<MeetupViewModel> {

    override val layoutId = R.layout.item_my_meetup


    override fun initView(view: View, parent: ViewGroup): ItemViewHolder {
        return super.initView(view, parent)
    }

    override fun bind(viewHolder: ItemViewHolder, viewModel: MeetupViewModel, position: Int) {
        val view = viewHolder.itemView
        val meetup = viewModel.currentModel()

        // meetupType is a 1-based index into the type labels
        view.findViewById<TextView>(ViewIds.type).text = ResourceUtils.stringArray(R.array.meetup_type)[meetup.meetupType.toInt() - 1]

        view.findViewById<TextView>(ViewIds.content).text = meetup.content

        view.findViewById<TextView>(ViewIds.location).text = meetup.location

        // Only an exact empty string hides the location.
        view.findViewById<TextView>(ViewIds.location).visibility = if (meetup.location != "") View.VISIBLE else View.GONE

        view.findViewById<ImageView>(ViewIds.delete).setOnClickListener {
            MaterialDialog(view.context).show {
                message(R.string.delete_meet_up)
                positiveButton(R.string.delete) {
                    // doOnSubscribe runs as the subscription starts, before any response arrives,
                    // so MeetupRefreshConsumer's flag change happens even when the delete later
                    // fails.
                    DeleteMeetup(meetup.id).request(true).doOnSubscribe(MeetupRefreshConsumer).subscribe {
                        deleteSuccess()
                        this.dismiss()
                    }.from(viewHolder.reference())
                }
                negativeButton(R.string.cancel)
            }
        }
    }
}
