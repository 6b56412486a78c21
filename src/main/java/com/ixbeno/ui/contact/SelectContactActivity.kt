/*
 * Lets the user pick one of eight contact-info types, each shown as a row with a label and a
 * checkbox. The integer "data" extra may pre-check one row and also decides what a pick does.
 * Clicks on the rows become a flow of row indexes. Only the first click is handled: it checks just
 * that row, waits half a second, acts on the choice and closes the screen.
 */
package com.ixbeno.ui.contact

import android.os.Bundle
import android.view.View
import androidx.lifecycle.lifecycleScope
import com.torririx.base.util.extensions.EventBus
import com.torririx.base.util.extensions.ResourceUtils
import com.sudy.les.R
import com.ixbeno.content.response.ContactInfo
import com.ixbeno.ui.base.ActivityPresenter
import com.ixbeno.ui.base.BaseActivity
import com.ixbeno.ui.base.BaseViewModel
import com.ixbeno.utils.AddContactType
import com.ixbeno.utils.ChooseContactType
import kotlinx.android.synthetic.main.ac_choose_contact_info.*
import kotlinx.coroutines.channels.awaitClose
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.callbackFlow
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.take
import org.jetbrains.anko.startActivity
import com.torririx.base.util.extensions.EventBus as EventBusExt

class SelectContactActivity : BaseActivity<BaseViewModel, ActivityPresenter>() {

    override val viewModel = BaseViewModel()

    override val layoutId: Int get() = R.layout.ac_choose_contact_info
    /**
     * The rows, labels and checkboxes lists share positions, so index i in each one refers to the
     * same row.
     */
    private val layouts by lazy {
        listOf(
            layout0,
            layout1,
            layout2,
            layout3,
            layout4,
            layout5,
            layout6,
            layout7
        )
    }
    private val texts by lazy {
        listOf(
            type1,
            type2,
            type3,
            type4,
            type5,
            type6,
            type7,
            type8
        )
    }
    private val boxes by lazy {
        listOf(
            checkbox0,
            checkbox1,
            checkbox2,
            checkbox3,
            checkbox4,
            checkbox5,
            checkbox6,
            checkbox7
        )
    }
    /**
     * Defaults to -1 when the extra is absent. A value of 0 or more is treated as a row index and
     * must be below 8, or boxes[type] throws.
     */
    private val type by lazy {
        intent.getIntExtra("data", -1)
    }

    override fun initView(savedInstanceState: Bundle?) {
        super.initView(savedInstanceState)
        supportActionBar?.setTitle(ResourceUtils.getString(R.string.choose_contact_info))
        // Negative values such as -1 or -2 select a behaviour and do not pre-check a row.
        if (type >= 0) {
            boxes[type].isChecked = true
        }
        // zip stops at the shorter list, so with only 6 array entries, type7 and type8 keep their
        // layout text.
        for (pair in texts.zip(ResourceUtils.getStringArray(R.array.contact_info_type))) {
            pair.first.text = pair.second
        }
        // After take(1) receives one index it cancels the flow, and awaitClose then removes every
        // click listener.
        layouts.clicks().take(1)
            .onEach { flag ->
                for (checkBox in boxes) {
                    checkBox.isChecked = false
                }
                boxes[flag].isChecked = true
                // Lets the newly checked box stay visible for 500 ms before the screen closes.
                // Destroying the activity cancels lifecycleScope, so a pending delay never reaches
                // finish().
                delay(500L)
                // -2 posts an add event, -1 opens the contact editor, any other type posts the chosen index
                when (type) {
                    -2 -> {
                        EventBusExt.post(AddContactType(flag))
                    }
                    -1 -> {
                        // Sends a one-element list whose ContactInfo holds the row index as text.
                        // For example, row 3 gives "3" and an empty second value.
                        startActivity<ContactInfoActivity>(
                            "data" to arrayListOf(
                                ContactInfo(flag.toString(), "")
                            )
                        )
                    }
                    else -> {
                        EventBusExt.post(ChooseContactType(flag))
                    }
                }
                finish()
            }
            .launchIn(lifecycleScope)
    }

    private fun View.clicks(flag: Int) = callbackFlow<Int> {
        this@clicks.setOnClickListener {
            trySend(flag)
        }
        awaitClose {
            this@clicks.setOnClickListener(null)
        }
    }

    // Emits the index of the clicked view in the list
    private fun List<View>.clicks() = callbackFlow<Int> {
        this@clicks.forEachIndexed { index, view ->
            view.setOnClickListener {
                // The result of trySend is ignored, so a click after the channel closes is dropped
                // without an error.
                trySend(index)
            }
        }
        awaitClose {
            for (view in this@clicks) {
                view.setOnClickListener(null)
            }
        }
    }
}
