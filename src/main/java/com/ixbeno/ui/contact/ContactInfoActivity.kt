/*
 * Lets the user edit up to three contact entries, each a type label plus a content field, and
 * submit them. The observable contacts list drives three fixed rows: each new assignment hides
 * every row, then shows and fills one row per entry and toggles the add button. Type choices and
 * new entries arrive as ChooseContactType and AddContactType events, and clickedIndex records
 * which row's type was tapped. Text edits are written back into the entries, and the submit menu
 * item validates them, sends UpdateContactInfo, refreshes the cached profile, posts update events
 * and finishes.
 */
package com.ixbeno.ui.contact

import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.torririx.base.util.ErrorMessage
import com.torririx.base.util.extensions.EventBus
import com.torririx.base.util.extensions.ResourceUtils
import com.torririx.base.util.extensions.handleErrors
import com.torririx.base.util.extensions.isValidEmail
import com.sudy.les.R
import com.ixbeno.UserService
import com.ixbeno.ViewIds
import com.ixbeno.content.request.UpdateContactInfo
import com.ixbeno.content.response.ContactInfo
import com.ixbeno.dialog.MessageDialog
import com.ixbeno.ui.base.ActivityPresenter
import com.ixbeno.ui.base.BaseActivity
import com.ixbeno.ui.base.BaseViewModel
import com.ixbeno.utils.AddContactInfo
import com.ixbeno.utils.AddContactType
import com.ixbeno.utils.ChooseContactType
import com.ixbeno.utils.UserUpdatedEvent
import com.ixbeno.utils.ex.loading
import com.ixbeno.utils.ex.showPremiumDialog
import kotlin.properties.Delegates
import org.jetbrains.anko.startActivity
import com.adgvcxz.addTo

class ContactInfoActivity : BaseActivity<BaseViewModel, ActivityPresenter>() {
    private val baseViewModel = BaseViewModel()

    override val layoutId: Int get() = R.layout.ac_contact_info
    override val viewModel get() = baseViewModel

    private val layoutViews by lazy {
        listOf<LinearLayout>(
            findViewById(ViewIds.layout1),
            findViewById(ViewIds.layout2),
            findViewById(ViewIds.layout3)
        )
    }
    private val deleteButtons by lazy {
        listOf<ImageView>(
            findViewById(ViewIds.delete1),
            findViewById(ViewIds.delete2),
            findViewById(ViewIds.delete3)
        )
    }
    private val typeViews by lazy {
        listOf<TextView>(
            findViewById(ViewIds.type1),
            findViewById(ViewIds.type2),
            findViewById(ViewIds.type3)
        )
    }
    private val contentViews by lazy {
        listOf<EditText>(
            findViewById(ViewIds.content1),
            findViewById(ViewIds.content2),
            findViewById(ViewIds.content3)
        )
    }

    private val titles by lazy { ResourceUtils.getStringArray(R.array.contact_info_type) }
    /**
     * The observer runs only when the property is reassigned, not when the list is changed in
     * place, so callers that need the rows redrawn assign a new ArrayList.
     */
    private var contacts by Delegates.observable(arrayListOf<ContactInfo>()) { _, _, newValue ->
        layoutViews.forEach { it.visibility = View.GONE }
        if (newValue.isNotEmpty()) {
            // Entry i is shown in row i, so the list must hold at most three entries.
            for (i in 0..(newValue.size - 1)) {
                val item = newValue[i]
                layoutViews[i].visibility = View.VISIBLE
                // contact_info_type is a numeric string used as an index into titles; for example,
                // type "1" shows titles[1].
                typeViews[i].text = titles[item.contact_info_type.toInt()]
                contentViews[i].setText(item.contact_info_content)
            }
            // Focus goes to the content field of the last entry, which is the newly added one when
            // a row was just appended.
            contentViews[newValue.lastIndex].requestFocus()
        }
        // The add row is hidden once all three rows are in use.
        findViewById<LinearLayout>(ViewIds.add).visibility = if (newValue.size < 3) View.VISIBLE else View.GONE
    }

    /**
     * -1 means no type label has been tapped yet, so a ChooseContactType event is ignored.
     */
    private var clickedIndex = -1

    private fun submitContactInfo() {
        // Each entry is copied with the current text of the field at the same index, so submission
        // reads the views rather than relying on the TextWatcher updates.
        val contacts = contacts.mapIndexed { index, contactInfo -> contactInfo.copy(contact_info_content = contentViews[index].text.toString()) }
        contacts.forEach {
            // Type "1" entries must pass the email check, and the email check runs before the
            // emptiness check. The first entry that fails posts an error and aborts the whole
            // submit.
            if (it.contact_info_type == "1" && !it.contact_info_content.isValidEmail()) {
                EventBus.post(ErrorMessage(ResourceUtils.getString(R.string.email_format_incorrect)))
                return
            } else if (it.contact_info_content.isEmpty()) {
                EventBus.post(ErrorMessage(ResourceUtils.getString(R.string.please_input_contact_info)))
                return
            }
        }
        val disposable = UpdateContactInfo(contacts)
                .request()
                .loading()
                .handleErrors()
                .subscribe {
                    val profileDetail = UserService.instance.getProfileDetail()
                    // Only the second part of the cached profile pair gets the new contact list.
                    // The first part is kept as it was.
                    UserService.instance.setProfileDetail(profileDetail?.first to UserService.instance.getProfileDetail()?.second?.copy(contact_info = contacts))
                    EventBus.post(AddContactInfo(contacts))
                    // The !! throws if no user is cached when the request succeeds.
                    EventBus.post(UserUpdatedEvent(UserService.instance.getUser()!!))
                    finish()
                }
        // The request subscription is added to the activity's disposables.
        disposable.addTo(disposables)
    }

    override fun initBinding() {
        super.initBinding()
        val chooseTypeDisposable = EventBus.observe(ChooseContactType::class.java)
                .subscribe {
                    if (clickedIndex >= 0) {
                        // The label is set directly because the in-place replacement on the next
                        // line does not trigger the contacts observer.
                        typeViews[clickedIndex].text = titles[it.type]
                        contacts[clickedIndex] = contacts[clickedIndex].copy(contact_info_type = it.type.toString())
                    }
                }
        chooseTypeDisposable.addTo(disposables)
        val addTypeDisposable = EventBus.observe(AddContactType::class.java)
                .subscribe {
                    // A new list is built so that the observer runs and reveals a row for the
                    // added entry with empty content.
                    contacts = ArrayList(contacts + ContactInfo(it.type.toString(), ""))
                }
        addTypeDisposable.addTo(disposables)
    }

    override fun onCreateOptionsMenu(menu: Menu?): Boolean {
        menuInflater.inflate(R.menu.ac_edit_info_photo, menu)
        return super.onCreateOptionsMenu(menu)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when(item.itemId) {
            R.id.menu_ac_edit_info_photo_submit -> submitContactInfo()
        }
        return super.onOptionsItemSelected(item)
    }

    override fun initView(savedInstanceState: Bundle?) {
        super.initView(savedInstanceState)
        supportActionBar?.title = ResourceUtils.getString(R.string.contact_info)
        findViewById<LinearLayout>(ViewIds.add).setOnClickListener {
            // Non-premium users may keep only one contact entry
            if (!UserService.instance.isVip() && contacts.size > 0) {
                MessageDialog.Builder(this).apply {
                    setTitleText(R.string.upgrade)
                    setContentText(R.string.upgrade_sudy_premium_to_upload_more)
                    setPositiveText(R.string.upgrade)
                    setPositiveListener { this@ContactInfoActivity.showPremiumDialog() }
                }.show()
                return@setOnClickListener
            }

            // With three entries the add row is already hidden, and this check also stops the
            // click at three. -2 is passed as the extra when a row is being added rather than
            // changed.
            if (contacts.size < 3) {
                startActivity<SelectContactActivity>("data" to -2)
            }
        }

        // The initial entries come from the "data" extra. Assigning them runs the observer, which
        // fills the rows.
        contacts = intent.getParcelableArrayListExtra("data")

        typeViews.forEachIndexed { index, textView ->
            textView.setOnClickListener {
                clickedIndex = index
                // The current label's position in titles is passed. indexOf gives -1 if the text
                // matches no title.
                startActivity<SelectContactActivity>("data" to titles.indexOf(textView.text))
            }
        }
        deleteButtons.forEachIndexed { index, it ->
            it.setOnClickListener {
                // Removal shifts later entries up by one. Wrapping the list in a new ArrayList
                // reassigns it, so the rows are refilled and the last row is hidden.
                contacts = ArrayList(contacts.apply { this.removeAt(index) })
            }
        }
        contentViews.forEachIndexed { index, it ->
            it.addTextChangedListener(object : TextWatcher {
                override fun afterTextChanged(s: Editable?) {
                    // The guard skips text changes in rows that have no entry.
                    if (index < contacts.size) {
                        contacts[index].contact_info_content = s.toString()
                    }
                }
                override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                }
                override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
                }
            })
        }
    }
}
