/*
 * Binds a profile-header list item to a UserInfoViewModel. Observed model fields drive the
 * username text, two badge icons, an automatic contact dialog and up to three contact-type icons.
 * A click on the contact row reads currentModel() at click time and branches on whether the
 * profile is the signed-in user's, isBlocked, VIP status and the remaining contact-view count.
 * Both binding blocks register in viewHolder.disposables, so their subscriptions share the
 * holder's lifetime.
 */
package com.ixbeno.items.profile

import android.content.Context
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.adgvcxz.recyclerviewmodel.ItemViewHolder
import com.adgvcxz.recyclerviewmodel.IDefaultView
import com.afollestad.materialdialogs.MaterialDialog
import com.google.firebase.analytics.FirebaseAnalytics
import com.torririx.base.util.extensions.EventBus
import com.torririx.base.util.extensions.bindClick
import com.torririx.base.util.extensions.bindEvents
import com.torririx.base.util.extensions.bindModel
import com.torririx.base.util.extensions.bindValue
import com.sudy.les.R
import com.ixbeno.UserService
import com.ixbeno.ViewIds
import com.ixbeno.content.response.ContactInfo
import com.ixbeno.dialog.ContactInfoDialog
import com.ixbeno.dialog.MeContactInfoDialog
import com.ixbeno.utils.EventNames
import com.ixbeno.utils.RequestContact
import com.ixbeno.utils.enums.ContactIcons
import com.ixbeno.utils.enums.MessagePermission
import com.ixbeno.utils.ex.getIxbeNo
import com.jakewharton.rxbinding3.view.clicks

class ItemProfileUsernameView : IDefaultView<UserInfoViewModel> {
    override val layoutId = R.layout.item_profile_name

    override fun bind(viewHolder: ItemViewHolder, viewModel: UserInfoViewModel, position: Int) {
        val itemView = viewHolder.itemView

        // Each bindValue pairs a selector on the model with a setter that runs whenever that
        // selected value is emitted.
        viewModel.bindModel(viewHolder.disposables) {
            bindValue({ username }, {
                itemView.findViewById<TextView>(ViewIds.username).text = it
            })
            bindValue({ isVerified }, {
                itemView.findViewById<ImageView>(ViewIds.premium).visibility =
                    if (it) View.VISIBLE else View.GONE
            })
            // The icon resource is taken from currentModel().isVip when isOnline emits, so a later
            // isVip change alone does not update it.
            bindValue({ isOnline }, {
                itemView.findViewById<ImageView>(ViewIds.verify).visibility =
                    if (it) View.VISIBLE else View.GONE
                itemView.findViewById<ImageView>(ViewIds.verify)
                    .setImageResource(if (viewModel.currentModel().isVip) R.mipmap.ic_beauty_list else R.mipmap.ic_income_list)
            })
            // Only reacts when the flag becomes true
            bindValue({ isHidden }, {
                showContactDialog(itemView.context, viewModel.currentModel().contacts)
            }) { filter { it } }
            // An empty list hides the row with INVISIBLE, which keeps its space, rather than GONE.
            bindValue({ contacts }, {
                if (it.isEmpty()) {
                    itemView.findViewById<LinearLayout>(ViewIds.contactLayout).visibility =
                        View.INVISIBLE
                } else {
                    itemView.findViewById<LinearLayout>(ViewIds.contactLayout).visibility =
                        View.VISIBLE
                    // zip stops at the shorter list, so at most three contacts get icons and any
                    // further entries are ignored.
                    listOf(
                        itemView.findViewById<ImageView>(ViewIds.contactInfo1),
                        itemView.findViewById<ImageView>(ViewIds.contactInfo2),
                        itemView.findViewById<ImageView>(ViewIds.contactInfo3)
                    )
                        .zip(it) { v, c ->
                            v.visibility = View.VISIBLE
                            v.setImageResource(ContactIcons.iconFor(c.contact_info_type))
                        }

                    // Hides the icon slots left unused, for example 1 contact gives i = 1..2,
                    // hiding contactInfo2 and contactInfo3, while 3 or more contacts make the
                    // range empty.
                    for (i in it.size..2) {
                        listOf(
                            itemView.findViewById<ImageView>(ViewIds.contactInfo1),
                            itemView.findViewById<ImageView>(ViewIds.contactInfo2),
                            itemView.findViewById<ImageView>(ViewIds.contactInfo3)
                        )[i].visibility = View.GONE
                    }
                }
            })
        }

        viewModel.bindEvents(viewHolder.disposables) {
            bindClick({ it.clicks() }, itemView.findViewById<LinearLayout>(ViewIds.contactLayout)) {
                with(viewModel) {
                    val model = currentModel()
                    // Viewing one's own profile opens MeContactInfoDialog and skips the analytics
                    // event.
                    if (model.userId == UserService.instance.user?.user_id) {
                        MeContactInfoDialog(itemView.context, model.contacts).show()
                    } else if (model.isBlocked) {
                        FirebaseAnalytics.getInstance(getIxbeNo())
                            .logEvent(EventNames.getProfileContact(), null)

                        showContactDialog(itemView.context, model.contacts)
                    } else {
                        FirebaseAnalytics.getInstance(getIxbeNo())
                            .logEvent(EventNames.getProfileContact(), null)
                        if (UserService.instance.isVip()) {
                            // Elvis binds tighter than the comparison, so a missing or non-numeric
                            // count counts as 0 and leads to the dialog.
                            if (UserService.instance.stateInfo?.contact_remaining_views?.toIntOrNull()
                                    ?: 0 > 0
                            ) {
                                EventBus.post(RequestContact(false))
                            } else {
                                // RequestContact(true) is posted only if the user presses the
                                // positive button, and dismissing posts nothing.
                                MaterialDialog(itemView.context).show {
                                    title(R.string.view_contact_info)
                                    message(R.string.send_sugars_to_view_contact)
                                    positiveButton(R.string.send_sugar) {
                                        EventBus.post(RequestContact(true))
                                    }
                                }
                            }
                        } else {
                            // Non-VIP viewers are routed to MessagePermission.NoVip with the
                            // viewed profile's userId.
                            MessagePermission.NoVip.show(itemView.context, 4, model.userId)
                        }
                    }
                }
            }
        }
    }

    /**
     * Passes the remaining contact-view count, parsed the same way, with a missing or non-numeric
     * value treated as 0.
     */
    private fun showContactDialog(
        context: Context,
        contacts: List<ContactInfo>
    ) {
        ContactInfoDialog(context, contacts, UserService.instance.stateInfo?.contact_remaining_views?.toIntOrNull() ?: 0).show()
    }
}
