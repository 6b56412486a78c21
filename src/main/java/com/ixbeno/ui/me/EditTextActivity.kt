/*
 * Edits one profile text field: the "data" extra picks the field and "data1" supplies the starting
 * text. initView sets lines, title and an optional length filter for that field. The save menu
 * item then validates the text, posts a matching event on EventBus and finishes, so the caller
 * receives the value through the bus rather than an activity result.
 */
package com.ixbeno.ui.me

import android.os.Bundle
import android.text.InputFilter
import android.view.Menu
import android.view.MenuItem
import com.torririx.base.util.ErrorMessage
import com.torririx.base.util.extensions.EventBus
import com.torririx.base.util.extensions.ResourceUtils
import com.sudy.les.R
import com.ixbeno.ui.base.ActivityPresenter
import com.ixbeno.ui.base.BaseActivity
import com.ixbeno.ui.base.BaseViewModel
import com.ixbeno.utils.SetDes
import com.ixbeno.utils.SetGreeting
import com.ixbeno.utils.SetIdealDateEvent
import com.ixbeno.utils.SetName
import com.ixbeno.utils.SetOccupation
import com.ixbeno.utils.ex.LengthLimitFilter
import kotlinx.android.synthetic.main.ac_change_name.*

class EditTextActivity : BaseActivity<BaseViewModel, ActivityPresenter>() {
    private val layoutRes: Int = R.layout.ac_change_name
    override val viewModel: BaseViewModel = BaseViewModel()
    // A value matching no branch leaves the default layout with no limit, and saving then posts
    // nothing but still finishes.
    private val type: String? by lazy { intent.getStringExtra("data") }
    private val text: String? by lazy { intent.getStringExtra("data1") }

    // -1 means no limit. The filter is installed only when both the length and its message are
    // set.
    private var maxLength = -1
    private var maxLengthMessage = -1
    override fun initView(savedInstanceState: Bundle?) {
        super.initView(savedInstanceState)
        when (type) {
            "description" -> {
                editText.setSingleLine(false)
                // A description allows up to 1000 characters over five lines. The ideal-date and
                // greeting fields allow 40.
                maxLength = 1000
                maxLengthMessage = R.string._1000_characters_limited
                supportActionBar?.title = ResourceUtils.getString(R.string.self_description)
                editText.setLines(5)
            }
            "idealDate" -> {
                editText.setSingleLine(false)
                maxLength = 40
                maxLengthMessage = R.string._40_characters_limited
                supportActionBar?.title = ResourceUtils.getString(R.string.my_ideal_first_date)
                editText.setLines(5)
            }
            "name" -> {
                editText.setSingleLine(true)
                maxLength = -1
                maxLengthMessage = -1
                supportActionBar?.title = ResourceUtils.getString(R.string.name)
            }
            "greeting" -> {
                editText.setSingleLine(false)
                maxLength = 40
                maxLengthMessage = R.string._40_characters_limited
                supportActionBar?.title = ResourceUtils.getString(R.string.greeting_words)
                editText.setLines(5)
            }
            "occupation" -> {
                editText.setSingleLine(true)
                maxLength = -1
                maxLengthMessage = -1
                supportActionBar?.title = ResourceUtils.getString(R.string.occupation)
            }
        }
        editText.setText(text)
        // The "data1" extra is required because of the !!. The cursor is placed after the existing
        // text.
        editText.setSelection(text!!.length)
        if (maxLength != -1 && maxLengthMessage != -1)
            editText.filters = arrayOf<InputFilter>(LengthLimitFilter(maxLength, ResourceUtils.getString(maxLengthMessage), maxLength))
    }

    override val layoutId: Int get() {
        return layoutRes
    }


    override fun onCreateOptionsMenu(menu: Menu?): Boolean {
        menuInflater.inflate(R.menu.ac_change_description, menu)
        return super.onCreateOptionsMenu(menu)
    }

    override fun onOptionsItemSelected(item: MenuItem?): Boolean {
        // Whatever the superclass returns is ignored, and this method returns true for every item.
        super.onOptionsItemSelected(item)
        when (item?.itemId) {
            R.id.menu_ac_change_info_save -> {
                val value = editText.text.toString()
                // The length is checked again on save. For example, a 41-character greeting posts
                // the 40-character message and keeps the screen open.
                if (maxLength != -1 && value.length > maxLength) {
                    EventBus post ErrorMessage(ResourceUtils.getString(maxLengthMessage))
                    return false
                }
                when (type) {
                    "description" -> EventBus post SetDes(value)
                    "idealDate" -> EventBus post SetIdealDateEvent(value)
                    "name" -> {
                        // Only a name is required to be non-empty, while an empty occupation is
                        // accepted.
                        if (value.isEmpty()) {
                            EventBus post ErrorMessage(ResourceUtils.getString(R.string.user_should_be_at_least_1_character))
                            return false
                        }
                        EventBus post SetName(value)
                    }
                    "greeting" -> EventBus post SetGreeting(value)
                    "occupation" -> EventBus post SetOccupation(value)
                }
                // Finishes only after the event has been posted, so listeners receive the value
                // before the screen closes.
                finish()
            }
        }
        return true
    }

    companion object
}
