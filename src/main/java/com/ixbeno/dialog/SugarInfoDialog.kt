/*
 * Shows the details of a Sugar item in an AlertDialog: a translated subject and summary, a
 * background image loaded through GlideBuilder, and a count line in singular or plural form.
 * showWithSize shows the dialog and then fixes its window size, which can only happen once the
 * window exists. showSugarById looks the item up by id in the cached list, or requests the list
 * behind a loading indicator, and opens the dialog for the match; its subscription is disposed
 * together with UserService's disposables.
 */
package com.ixbeno.dialog

import android.content.Context
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import com.adgvcxz.disposeX
import com.torririx.base.util.extensions.dp
import com.torririx.base.util.extensions.getString
import com.torririx.base.util.extensions.toObservable
import com.sudy.les.R
import com.ixbeno.UserService
import com.ixbeno.ViewIds
import com.ixbeno.content.response.Sugar
import com.ixbeno.network.request.shop.SugarRequest
import com.ixbeno.utils.Translator
import com.ixbeno.utils.ex.GlideBuilder
import com.ixbeno.utils.ex.loading

class SugarInfoDialog(context: Context, sugar: Sugar) {
    private val dialog: AlertDialog
    init {
        val v = View.inflate(context, R.layout.dl_sugar_info, null)
        v.findViewById<TextView>(ViewIds.title).text = Translator.instance.translateSubject(sugar.sugar_subject)
        GlideBuilder(v.findViewById<ImageView>(ViewIds.bg), sugar.sugar_summary_bg).display()
        v.findViewById<TextView>(ViewIds.description).text = Translator.instance.translateSummary(sugar.sugar_summary)
        // The singular template is used only when the value is exactly the string "1"; "3" takes
        // the plural one, and both format the same raw string into the text.
        v.findViewById<TextView>(ViewIds.number).text = if (sugar.equal_to_datum_num == "1")
            getString(R.string.equals_to_number_sugar).format(sugar.equal_to_datum_num)
        else
            getString(R.string.equals_to_number_sugars).format(sugar.equal_to_datum_num)

        dialog = AlertDialog.Builder(context)
            .setView(v)
            .create()
    }

    fun showWithSize() {
        dialog.apply {
            // show has to come first, so that the window and its decor view, with their padding,
            // exist before they are read below.
            show()
            // Content area of 300dp x 430dp plus the window's own padding
            window!!.decorView.run {
                // The decor padding is added on both sides, so with 16 px of padding on each side
                // the width is 32 px plus 300dp converted to pixels.
                val w = paddingLeft + paddingRight + 300.dp.toInt()
                val h = paddingTop + paddingBottom + 430.dp.toInt()
                dialog.window?.setLayout(w, h)
            }
        }
    }

    companion object {
        /**
         * Only a hit in the cache skips the request. If the id is absent from the loaded list too,
         * Observable.empty completes without emitting, and no dialog appears.
         */
        fun showSugarById(context: Context, id: String) {
            // Uses the cached list first, otherwise loads the list and picks the sugar from it
            (com.ixbeno.network.request.shop.SugarRequest.instance
                .cachedList()
                .firstOrNull { it.sugar_id == id }
                ?.toObservable()
                ?: com.ixbeno.network.request.shop.SugarRequest.instance
                    .requestList()
                    .loading()
                    .flatMap { list ->
                        list.firstOrNull { it.sugar_id == id }?.toObservable() ?: io.reactivex.Observable.empty()
                    })
                .subscribe {
                    SugarInfoDialog(context, it).showWithSize()
                }
                .disposeX(UserService.instance.disposables)
        }
    }

}
