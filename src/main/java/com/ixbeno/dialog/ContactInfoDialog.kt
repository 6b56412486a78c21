/*
 * Builds a dialog, 80% of screen width, that lists up to three contact entries of another user,
 * each with a type icon, its text and a copy button. All wiring happens in init: the three
 * parallel id arrays are resolved to views by position, rows are filled from contacts in order,
 * and rows past the list are hidden. Each copy button copies the entry at its own index and posts
 * a success message on EventBus. A counter is shown only for a positive count and a VIP user.
 * Callers construct the dialog, then call show().
 */
package com.ixbeno.dialog

import android.content.Context
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.afollestad.materialdialogs.MaterialDialog
import com.afollestad.materialdialogs.customview.customView
import com.torririx.base.util.SuccessMessage
import com.torririx.base.util.extensions.EventBus
import com.torririx.base.util.extensions.ResourceUtils
import com.torririx.base.util.extensions.copyToClipboard
import com.torririx.base.util.extensions.getScreenWidth
import com.sudy.les.R
import com.ixbeno.UserService
import com.ixbeno.content.response.ContactInfo
import com.ixbeno.utils.enums.ContactIcons
import java.util.Locale

/**
 * 他人的聯絡方式頁
 */
class ContactInfoDialog(
    private val mContext: Context,
    private val contacts: List<ContactInfo>,
    count: Int
) {
    /**
     * Row containers; index i of this array and of the three arrays below all describe the same
     * row, so the arrays must keep the same length and order.
     */
    private val layoutIds = arrayOf(
        R.id.dl_contact_info_layout_1,
        R.id.dl_contact_info_layout_2,
        R.id.dl_contact_info_layout_3
    )
    private val typeIds = arrayOf(
        R.id.dl_contact_info_type_1,
        R.id.dl_contact_info_type_2,
        R.id.dl_contact_info_type_3
    )
    private val contentIds = arrayOf(
        R.id.dl_contact_info_content_1,
        R.id.dl_contact_info_content_2,
        R.id.dl_contact_info_content_3
    )
    private val copyIds = arrayOf(
        R.id.dl_contact_info_copy_1,
        R.id.dl_contact_info_copy_2,
        R.id.dl_contact_info_copy_3
    )

    private val dialog: MaterialDialog

    init {
        val materialDialog = MaterialDialog(mContext).apply {
            customView(R.layout.dl_contact_info)
            window.attributes.apply {
                // For example, a screen 1080 px wide gives a dialog 864 px wide; the attributes
                // are assigned back afterwards so that the window applies the change.
                width = (getScreenWidth() * .8).toInt()
            }.also { window.attributes = it }
        }
        val views = layoutIds.map { materialDialog.findViewById<View>(it) }
        val types = typeIds.map { materialDialog.findViewById<ImageView>(it) }
        val contents = contentIds.map { materialDialog.findViewById<TextView>(it) }
        val copyButtons = copyIds.map { materialDialog.findViewById<View>(it) }
        // Listeners go on all three buttons, hidden rows included; each one reads contacts through
        // its index when clicked.
        copyButtons.forEachIndexed { index, view -> view.setOnClickListener(ContactCopyListener(index, count)) }
        // Rows are filled from index 0; with two contacts, row index 2 is then hidden by the range
        // contacts.size until 3 below.
        contacts.forEachIndexed { index, info ->
            types[index].setImageResource(ContactIcons.iconRes(info.contact_info_type))
            contents[index].text = info.contact_info_content
        }
        (contacts.size until layoutIds.size).forEach { index ->
            views[index].visibility = View.GONE
        }
        materialDialog.findViewById<TextView>(R.id.dl_contact_info_number).apply {
            // The number block is hidden when count is zero or negative, or when no user is loaded
            // or the user is not VIP; comparing with == true treats a missing user as non-VIP.
            if (count > 0 && UserService.instance.user?.isVip == true) {
                text = String.format(Locale.getDefault(), "%d", count)
            } else {
                materialDialog.findViewById<View>(R.id.dl_contact_info_number_layout).visibility = View.GONE
            }
        }

        dialog = materialDialog
    }

    fun show() {
        // Any exception raised while showing is caught and dropped, so callers never see a failure
        // from this call.
        try {
            dialog.show()
        } catch (ignore: Exception) {
        }
    }

    private inner class ContactCopyListener(private val index: Int, count: Int) : View.OnClickListener {
        override fun onClick(v: View?) {
            // Copies the content of the row this listener was built for.
            copyToClipboard(contacts[index].contact_info_content)
            EventBus.post(SuccessMessage(ResourceUtils.getString(R.string.success)))
        }

    }
}
