/*
 * Shows and edits the signed-in user's profile. The companion fetches the profile and the detail
 * into their request caches before it opens the screen. The activity then reads both from those
 * caches as it is built, and they seed the ProfileUpdateReducer model. Rows open editor screens or
 * list dialogs, and results come back as reducer actions or posted events (voice, contact info,
 * questions). initBinding pushes model changes into the rows. Pressing back checks the required
 * fields, then either closes at once or sends the model and refetches the current user before
 * closing.
 */
package com.ixbeno.ui.me

import android.content.Context
import android.os.Bundle
import android.os.Handler
import android.text.TextUtils
import android.view.View
import android.widget.LinearLayout
import com.adgvcxz.bindTo
import com.afollestad.materialdialogs.MaterialDialog
import com.afollestad.materialdialogs.lifecycle.lifecycleOwner
import com.afollestad.materialdialogs.list.listItems
import com.torririx.base.util.ErrorMessage
import com.torririx.base.util.extensions.color
import com.torririx.base.util.extensions.handleErrors
import com.torririx.base.util.extensions.observeEvent
import com.torririx.base.util.extensions.observeModel
import com.torririx.base.util.extensions.postEvent
import com.torririx.base.util.extensions.recordPermission
import com.torririx.base.util.extensions.string
import com.torririx.base.util.extensions.stringArray
import com.torririx.base.util.extensions.toObservable
import com.jakewharton.rxbinding3.view.clicks
import com.sudy.les.R
import com.ixbeno.UserService
import com.ixbeno.content.request.UpdateInfo
import com.ixbeno.content.response.SelfQuestion
import com.ixbeno.content.response.UserDetail
import com.ixbeno.content.response.UserProfile
import com.ixbeno.dialog.dialogP
import com.ixbeno.network.request.account.CurrentUserRequest
import com.ixbeno.network.request.UserDetailRequest
import com.ixbeno.network.request.UserProfileRequest
import com.ixbeno.ui.base.BaseActivity
import com.ixbeno.ui.common.ChooseAddressActivity
import com.ixbeno.ui.contact.ContactInfoActivity
import com.ixbeno.ui.contact.SelectContactActivity
import com.ixbeno.ui.profile.languages.LanguagesActivity
import com.ixbeno.ui.profile.record.UploadRecordActivity
import com.ixbeno.utils.AddContactInfo
import com.ixbeno.utils.SetBirthday
import com.ixbeno.utils.AddQuestionSuccess
import com.ixbeno.utils.EditUnavailableProfileEvent
import com.ixbeno.utils.StateInfoUpdated
import com.ixbeno.utils.Translator
import com.ixbeno.utils.UploadVoice
import com.ixbeno.utils.enums.ContactIcons
import com.ixbeno.utils.ex.loading
import com.ixbeno.utils.ex.showDateDialog
import com.ixbeno.ymdFormatter
import io.reactivex.Observable
import kotlinx.android.synthetic.main.ac_edit_profile.*
import org.jetbrains.anko.startActivity
import java.util.ArrayList
import java.util.Calendar
import kotlin.properties.Delegates
import com.adgvcxz.disposeBy

class EditProfileActivity : BaseActivity<ProfileUpdateReducer, UpdateInfo>() {

    companion object {
        /** Opens this screen once the own detail has loaded (the name the profile screen uses). */
        fun start(context: Context) = loadUserDetail(context)

        /**
         * An empty user id is filtered out, so no request runs and the screen never opens. The
         * screen is started in doOnNext, so it opens only after both requests have emitted, and
         * again on each later emission.
         */
        fun loadUserDetail(context: Context, available: Boolean = true): Observable<UserDetail> {
            return (UserService.user?.user_id ?: "").toObservable()
                    .filter { it.isNotEmpty() }
                    // Both halves are cached for the screen: the profile first, then the detail.
                    .flatMap { id -> UserProfileRequest(id).request().flatMap { UserDetailRequest(id).request() } }
                    .doOnNext {
                        // The flag travels under "data" and is read back by available; it defaults
                        // to true when absent.
                        context.startActivity<EditProfileActivity>("data" to available)
                    }
        }
    }

    private var isModified = false

    override val layoutId: Int = R.layout.ac_edit_profile

    /**
     * The !! precondition holds only if the screen was opened through loadUserDetail, which fills
     * this cache first; otherwise construction throws.
     */
    private val userProfile: UserProfile =
        UserProfileRequest(UserService.user?.user_id ?: "").readFromCache()!! as UserProfile

    /**
     * The setter writes each new value back to the detail cache, so a later readFromCache (for
     * example on reopening) sees voice and contact changes made here.
     */
    var userDetail: UserDetail =
        UserDetailRequest(UserService.user?.user_id ?: "").readFromCache()!! as UserDetail
        set(value) {
            field = value
            UserDetailRequest(UserService.user?.user_id ?: "").cache?.save(value)
        }

    private var questions: List<SelfQuestion> by QuestionsObserver(listOf(), this)

    private val available by lazy {
        intent.getBooleanExtra("data", true)
    }

    /**
     * This relies on declaration order: userProfile and userDetail are initialised above, before
     * this line runs, so the reducer's starting model is built from the cached values.
     */
    override val viewModel: ProfileUpdateReducer = ProfileUpdateReducer(UpdateInfo(userProfile, userDetail))

    private val fragment by lazy { EditProfileImageFragment() }

    /**
     * Each entry pairs (row layout, callback taking the chosen text and index) with (title
     * resource, items resource), which is the shape showListDialog unpacks.
     */
    private val popList by lazy {
        PopList(this)()
    }

    /**
     * lazy defers the synthetic view lookups until first use in initView, after the layout has
     * been set. The list holds three slots, so at most three contact icons can show.
     */
    private val icons by lazy {
        listOf(
            ac_edit_profile_contact_info_1,
            ac_edit_profile_contact_info_2,
            ac_edit_profile_contact_info_3
        )
    }

    override fun initView(bundle: Bundle?) {
        super.initView(bundle)
        supportActionBar?.title = R.string.edit_profile.string
        supportFragmentManager.beginTransaction().replace(R.id.edit_profile_image_layout, fragment).commit()

        // Every row from PopList gets a click that opens its list dialog.
        popList.forEach { pair ->
            pair.first.first.setOnClickListener {
                showListDialog(pair)
            }
        }

        // Assigning here goes through the QuestionsObserver delegate instead of setting the field
        // directly.
        questions = userDetail.self_questions.orEmpty()

        // The tips dialog on the income row is attached only for users who pass both checks.
        if (UserService.isDaddy() && UserService.isBeautyVerified()) {

            //收入
            incomeLayout.setOnClickListener {
                dialogP(R.string.tips, R.string.the_income_can.string).subscribe().disposeBy(disposables)
            }
        }

        incomeTitle.text = (if (UserService.isDaddy()) R.string.income else R.string.education).string

        birthdayLayout.setOnClickListener {
            showBirthdayDialog()
        }

        languageLayout.setOnClickListener {
            startActivity<LanguagesActivity>("data" to language.text)
        }

        //名字
        nameLayout.setOnClickListener {
            startActivity<EditTextActivity>("data" to "name", "data1" to name.text)
        }

        //招呼
        greetingWords.setOnClickListener {
            startActivity<EditTextActivity>("data" to "greeting", "data1" to greetingWords.text)
        }

        //关于我
        aboutMe.setOnClickListener {
            startActivity<EditTextActivity>("data" to "description", "data1" to aboutMe.text)
        }

        idealDating.setOnClickListener {
            startActivity<EditTextActivity>("data" to "idealDate", "data1" to idealDating.text)
        }

        occupationLayout.setOnClickListener {
            startActivity<EditTextActivity>("data" to "occupation", "data1" to occupation.text)
        }

        //声音
        voiceLayout.clicks().recordPermission(this)
            .subscribe {
                startActivity<UploadRecordActivity>(
                    "data" to userDetail.voice_id,
                    "data1" to userDetail.voice_url,
                    "data2" to userDetail.voice_length)
            }.disposeBy(disposables)

        addressLayout.setOnClickListener {
            startActivity<ChooseAddressActivity>()
        }

        icons.forEach { it.visibility = View.GONE }
        // The add-contact entry is shown only when isDaddy() is false.
        ac_edit_profile_add_contact.visibility = if (!UserService.isDaddy()) View.VISIBLE else View.GONE

        ac_edit_profile_contact_info_add.visibility =
            if (userDetail.contact_info.isEmpty()) View.VISIBLE else View.GONE
        // zip stops at the shorter list, so with five contact entries only the first three icons
        // are set and shown.
        userDetail.contact_info.zip(icons).forEach {
            it.second.visibility = View.VISIBLE
            it.second.setImageResource(ContactIcons.iconOf(it.first.contact_info_type))
        }

        // With no contact info the user goes to pick a type first; otherwise the whole list is
        // passed as an ArrayList extra.
        ac_edit_profile_add_contact.setOnClickListener {
            if (userDetail.contact_info.isEmpty()) {
                startActivity<SelectContactActivity>()
            } else {
                startActivity<ContactInfoActivity>("data" to ArrayList(userDetail.contact_info))
            }
        }

        // The switch is for VIP users and is sent at once (regist_date_switch).
        joinDateLayout.setOnClickListener(DateSwitchClickListener(this))

        addQuestionLayout.setOnClickListener {
            // Each question_id is parsed as an index into R.array.questions; ids "0" and "3" pass
            // entries 0 and 3. Ids must be numeric and within the array's bounds.
            SelfQuestionActivity.start(this, questions.map { R.array.questions.stringArray[it.question_id.toInt()] }.toTypedArray())
        }
    }

    /**
     * Every check runs, so all title colours are updated. A later check overwrites an earlier
     * prompt, so income beats looking-for, which beats greeting. With both greeting and income
     * empty, only the income (or education) message is posted.
     */
    override fun onBackPressed() {
        // -1: everything filled in, 0: greeting, 1: income, 2: education, 3: looking for
        var prompt = if (greetingWords.text.isEmpty()) {
            greetingTitle.setTextColor(R.color.c1.color)
            0
        } else {
            greetingTitle.setTextColor(R.color.c4.color)
            -1
        }

        if (looking.text.isEmpty()) {
            lookingTitle.setTextColor(R.color.c1.color)
            prompt = 3
        } else {
            lookingTitle.setTextColor(R.color.c4.color)
        }

        if (income.text.isEmpty()) {
            incomeTitle.setTextColor(R.color.c1.color)
            prompt = if (UserService.isDaddy()) 1 else 2
        } else {
            incomeTitle.setTextColor(R.color.c4.color)
        }

        if (prompt != -1) {
            when (prompt) {
                0 -> ErrorMessage(R.string.please_fill_greeting_words.string).postEvent()
                1 -> ErrorMessage(R.string.please_choose_income.string).postEvent()
                2 -> ErrorMessage(R.string.please_choose_edu.string).postEvent()
                3 -> ErrorMessage(R.string.please_fill_looking_for.string).postEvent()
            }
            // Returning here keeps the screen open until the highlighted fields are filled.
            return
        }

        // The screen closes without a request only when the model still equals one built from the
        // current profile and detail, the fragment is not secret and isModified is false.
        if (UpdateInfo(userProfile, userDetail) == viewModel.currentModel() && !fragment.isSecret && !isModified) {
            super.onBackPressed()
        } else {
            // The profile is sent first, then the user is fetched again; the screen closes only after
            // both emit.
            viewModel.currentModel().request().flatMap { CurrentUserRequest().fetchCurrentUser() }
                .loading()
                .handleErrors()
                .subscribe {
                    // This branch runs only when the screen was opened with available = false,
                    // after the update and refetch succeed.
                    if (!available) {
                        if (UserService.isVip()) {
                            // The count is a string. "3" becomes "2", while "0" or a non-numeric
                            // value counts as 0 and leaves it unchanged.
                            if ((UserService.stateInfo?.vip_vote_out_times?.toIntOrNull() ?: 0) > 0) {
                                UserService.stateInfo = UserService.stateInfo?.copy(
                                    vip_vote_out_times = (UserService.stateInfo?.vip_vote_out_times?.toIntOrNull() ?: 0)
                                        .dec().toString())
                                UserService.refresh {}
                                StateInfoUpdated.postEvent()
                            }
                        }
                        EditUnavailableProfileEvent.postEvent()
                    }
                    Handler().postDelayed({ }, 200L)
                    // The screen closes only once the chain emits, after both the update and the
                    // refetch.
                    super.onBackPressed()
                }.disposeBy(disposables)
        }
    }

    override fun initBinding() {

        viewModel.observeModel(disposables) {
            // The model's comma-separated language codes are shown translated.
            observe({ language }) { language.text = formatLanguages(it) }
            // Each field shows in its row through the row's setter.
            val a = this@EditProfileActivity
            observe({ realname }) { NameSetter(a)(it) }
            observe({ greeting_words }) { GreetingWordsSetter(a)(it) }
            observe({ signature }) { AboutMeSetter(a)(it) }
            observe({ ideal_date }) { idealDating.text = it }
            observe({ occupation }) { occupation.text = it }
            observe({ birthday }) { birthday.text = it }
            observe({ if (UserService.isDaddy()) Translator.translateNetAssets(net_assets) else Translator.translateEducation(education) }) {
                income.text = if (Translator.isUndisclosed(it)) R.string.no_disclosure.string else it
            }
            observe({ listOf(country, state, city) }) { AddressView(a)(it) }
            observe({ height }) { HeightView(a)(it) }
            observe({ body_type }) { BodyTypeView(a)(it) }
            observe({ relationship }) { RelationshipView(a)(it) }
            observe({ sex_filter }) { InterestedView(a)(it) }
            observe({ looking_for }) { LookingForSetter(a)(it) }
            observe({ eye_color }) { EyeColorSetter(a)(it) }
            observe({ hair_color }) { HairColorSetter(a)(it) }
            observe({ ethnicity }) { EthnicitySetter(a)(it) }
            observe({ live_status }) { LiveSetter(a)(it) }
            observe({ children_count }) { ChildrenSetter(a)(it) }
            observe({ smoking }) { SmokingSetter(a)(it) }
            observe({ drinking }) { DrinkingSetter(a)(it) }
        }

        UploadVoice::class.java.observeEvent().distinctUntilChanged().subscribe {
            if (it.voice.voice_id.isEmpty()) {
                voiceImage.setImageResource(R.mipmap.ic_edit_profile_no_voice)
                voiceText.setText(R.string.record)
                voiceText.setTextColor(R.color.c1.color)
            } else {
                voiceImage.setImageResource(R.mipmap.ic_editprofile_recording_activation)
                voiceText.text = it.voice.voice_length + " \""
                voiceText.setTextColor(R.color.c4.color)
            }

            userDetail = userDetail.copy(voice_url = it.voice.voice_url, voice_id = it.voice.voice_id,
                voice_length = it.voice.voice_length)
        }.disposeBy(disposables)

        // The date switch starts on whenever regist_date is non-empty.
        val isSecret = userDetail.regist_date.isNotEmpty()

        dateSwitch.isChecked = isSecret

        if (userDetail.voice_id.isEmpty()) {
            voiceImage.setImageResource(R.mipmap.ic_edit_profile_no_voice)
            voiceText.setText(R.string.record)
            voiceText.setTextColor(R.color.c1.color)
        } else {
            voiceImage.setImageResource(R.mipmap.ic_editprofile_recording_activation)
            voiceText.text = userDetail.voice_length + " \""
            voiceText.setTextColor(R.color.c4.color)
        }

        // Each event replaces the whole contact list. The icons are hidden first, so icons from a
        // longer earlier list do not stay visible.
        AddContactInfo::class.java.observeEvent().subscribe {
            icons.forEach { it.visibility = View.GONE }

            userDetail = userDetail.copy(contact_info = it.infos)
            ac_edit_profile_contact_info_add.visibility = if (it.infos.isEmpty()) View.VISIBLE else View.GONE
            it.infos.zip(icons).forEach {
                it.second.visibility = View.VISIBLE
                it.second.setImageResource(ContactIcons.iconOf(it.first.contact_info_type))
            }
        }.disposeBy(disposables)

        AddQuestionSuccess::class.java.observeEvent().subscribe {
            // A new list is built and assigned so the change goes through the questions delegate.
            questions = questions.toMutableList().apply {
                add(SelfQuestion(it.id, it.answer))
            }
        }.disposeBy(disposables)
    }

    /**
     * Empty entries are skipped. "en,,fr" gives the translations of "en" and "fr" joined by a
     * comma; a comma goes before each, and the leading one is removed at the end.
     */
    private fun formatLanguages(languages: String): CharSequence {
        return if (languages.isEmpty()) {
            ""
        } else {
            val data = languages.split(",").toTypedArray()
            val builder = StringBuilder()
            data.forEach {
                if (it.isNotEmpty()) {
                    builder.append(",")
                    builder.append(Translator.translate(it))
                }
            }
            builder.removePrefix(",")
        }
    }

    /**
     * When both postcode and suburb are empty the address comes back unchanged. Otherwise suburb
     * comes before postcode, the builder's final character is deleted, and a non-empty address
     * follows on a new line.
     */
    fun formatAddress(address: String, postcode: String, suburb: String): String {
        var address = address
        if (TextUtils.isEmpty(postcode) && TextUtils.isEmpty(suburb)) {

            return address
        } else {
            val builder = StringBuffer()

            if (!TextUtils.isEmpty(suburb)) {
                builder.append(suburb).append(", ")
            }

            if (!TextUtils.isEmpty(postcode)) {
                builder.append(postcode).append(", ")
            }

            builder.deleteCharAt(builder.length - 1)

            if (!TextUtils.isEmpty(address)) {
                builder.append("\n").append(address)
            }
            address = builder.toString()
            return address
        }
    }

    /**
     * The chosen item's text and index go to the row's callback. lifecycleOwner ties the dialog to
     * this activity so it is dismissed when the activity is destroyed.
     */
    private fun showListDialog(pair: Pair<Pair<LinearLayout, (String, Int) -> Unit>, Pair<Int, Int>>) {
        val dialog = MaterialDialog(this)
        dialog.title(pair.second.first)
        dialog.listItems(pair.second.second) { _, index, text ->
            pair.first.second(text.toString(), index)
        }
        dialog.lifecycleOwner(this)
        dialog.show()
    }

    /**
     * Selectable dates run from 80 years before today to 18 years before today. The birthday row's
     * text must parse with ymdFormatter, because it sets the initial date. The picked date goes to
     * the reducer as SetBirthday.
     */
    private fun showBirthdayDialog() {
        val minCalendar = Calendar.getInstance()
        minCalendar.set(Calendar.YEAR, minCalendar.get(Calendar.YEAR) - 80)

        val maxCalendar = Calendar.getInstance()
        maxCalendar.set(Calendar.YEAR, maxCalendar.get(Calendar.YEAR) - 18)

        val currentCalendar = Calendar.getInstance()
        currentCalendar.timeInMillis = ymdFormatter.parse(birthday.text.toString()).time
        showDateDialog(minCalendar, maxCalendar, currentCalendar).map { SetBirthday(it) }.bindTo(viewModel.action).disposeBy(disposables)
    }

    /** The view with [id] in this screen's layout (the name the field setters use). */
    fun findCachedViewById(id: Int): View? = findViewById(id)

    /** The profile questions under the name the question rows use. */
    var selfQuestions: List<SelfQuestion>
        get() = questions
        set(value) {
            // Writes go through the questions delegate, as direct assignments do.
            questions = value
        }

    /** The companion's loadUserDetail for this screen (as PopList calls it). */
    fun loadUserDetail(available: Boolean) = loadUserDetail(this, available)

    /**
     * The userDetail property already compiles to JVM getUserDetail and setUserDetail methods.
     * Without these JvmName renames, the explicit functions would clash with them.
     */
    @JvmName("userDetailValue")
    fun getUserDetail(): UserDetail = userDetail

    @JvmName("assignUserDetail")
    fun setUserDetail(detail: UserDetail) {
        // Assigning through the property setter also saves the detail to the cache.
        userDetail = detail
    }
}

/** The fragment's "made secret" flag, read as a property. */
private val EditProfileImageFragment.isSecret: Boolean get() = isSecret()
