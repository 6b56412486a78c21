/*
 * Shows the current user's own contact entries in a dialog 80% of screen width, as icon and text
 * rows without copy buttons. Everything is built in the dialog property initializer: three
 * parallel id arrays map by position to row views, rows are filled from mInfos in order, and any
 * rows past the list size are hidden. show() just displays the prepared dialog.
 */
package com.ixbeno.dialog

import android.content.Context
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.afollestad.materialdialogs.MaterialDialog
import com.afollestad.materialdialogs.customview.customView
import com.torririx.base.util.extensions.getScreenWidth
import com.sudy.les.R
import com.ixbeno.content.response.ContactInfo
import com.ixbeno.utils.enums.ContactIcons

/**
 * 自己的聯絡方式頁
 */
class MeContactInfoDialog(private val mContext: Context, private val mInfos: List<ContactInfo>) {
    /**
     * Row i of this array and of the next two arrays is the same row, so all three must keep the
     * same length and order.
     */
    private val layoutIds = intArrayOf(
        R.id.dl_contact_info_me_layout_1,
        R.id.dl_contact_info_me_layout_2,
        R.id.dl_contact_info_me_layout_3
    )

    private val typeIds = intArrayOf(
        R.id.dl_contact_info_me_type_1,
        R.id.dl_contact_info_me_type_2,
        R.id.dl_contact_info_me_type_3
    )

    private val contentIds = intArrayOf(
        R.id.dl_contact_info_me_content_1,
        R.id.dl_contact_info_me_content_2,
        R.id.dl_contact_info_me_content_3
    )
    /**
     * Width is 80% of the screen, so a 1080 px screen gives 864 px; the changed attributes are
     * assigned back to the window.
     */
    private val dialog: MaterialDialog = MaterialDialog(mContext).apply {
        customView(R.layout.dl_contact_info_me)
        val lp = window.attributes.apply {
            width = (getScreenWidth() * .8).toInt()
        }
        window.attributes = lp
        val views = layoutIds.map { findViewById<View>(it) }
        val types = typeIds.map { findViewById<ImageView>(it) }
        val contents = contentIds.map { findViewById<TextView>(it) }
        // With one entry, the rows at index 1 and 2 become GONE and take no space.
        mInfos.forEachIndexed { index, info ->
            types[index].setImageResource(ContactIcons.iconRes(info.contact_info_type))
            contents[index].text = info.contact_info_content
        }
        (mInfos.size until layoutIds.size).forEach { index ->
            views[index].visibility = View.GONE
        }
    }

    fun show() {
        dialog.show()
    }


}
