/*
 * Shows one user's profile as a reactive recycler list, with a comment bar and chat, sugar and
 * contact actions around it. The base list activity pulls ProfileData pages from a ProfileRequest.
 * createItem turns a profile page into the header and detail rows, a stories page into a header
 * plus a story list, and a moments page into a title shown once plus the moment, and
 * createItemBinder picks the view for each row. initBinding, transformEvent and transformMutation
 * subscribe to app-wide event classes through toObservable, keeping the subscriptions in
 * disposables, to refresh the list, drop deleted stories or moments, open chats and dialogs, and
 * show flash messages. The profile field is set by the profile page, and several handlers skip
 * their work until it is initialized; sexFilter, messageBlocked and momentsShown are further state
 * kept between pages and events.
 */
package com.ixbeno.ui.common

import android.content.Context
import android.os.Bundle
import android.os.Handler
import android.text.Editable
import android.text.TextWatcher
import android.view.MotionEvent
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import com.adgvcxz.recyclerviewmodel.IView
import com.adgvcxz.recyclerviewmodel.RecyclerItemViewModel
import com.adgvcxz.recyclerviewmodel.RecyclerModel
import com.adgvcxz.recyclerviewmodel.RemoveData
import com.adgvcxz.recyclerviewmodel.Refresh
import com.ixbeno.items.moments.ItemMomentsViewModel
import com.afollestad.materialdialogs.MaterialDialog
import com.andrognito.flashbar.Flashbar
import com.google.firebase.analytics.FirebaseAnalytics
import com.google.gson.Gson
import com.torririx.base.util.ErrorMessage
import com.torririx.base.util.ShowFailedToast
import com.torririx.base.util.extensions.copyToClipboard
import com.torririx.base.util.extensions.dp
import com.torririx.base.util.extensions.getColor
import com.torririx.base.util.extensions.getNavigationBarHeight
import com.torririx.base.util.extensions.getStatusBarHeight
import com.torririx.base.util.extensions.getString
import com.torririx.base.util.extensions.getStringArray
import com.torririx.base.util.extensions.handleErrors
import com.torririx.base.util.extensions.just
import com.torririx.base.util.extensions.post
import com.torririx.base.util.extensions.toObservable
import com.jakewharton.rxbinding3.recyclerview.scrollEvents
import com.jakewharton.rxbinding3.recyclerview.scrollStateChanges
import com.jakewharton.rxbinding3.view.clicks
import com.sudy.les.R
import com.ixbeno.UserService
import com.ixbeno.content.other.ProfileData
import com.ixbeno.content.response.Moments
import com.ixbeno.content.response.UserDetail
import com.ixbeno.content.response.UserProfile
import com.ixbeno.dialog.ContactInfoDialog
import com.ixbeno.dialog.ProfileMoreDialog
import com.ixbeno.dialog.SendSugarDialog
import com.ixbeno.dialog.dialogP
import com.ixbeno.items.moments.ItemMomentsCommentModel
import com.ixbeno.items.moments.ItemMomentsModel
import com.ixbeno.items.moments.MomentsItemView
import com.ixbeno.items.profile.MomentsListViewModel
import com.ixbeno.items.moments.viewModel
import com.ixbeno.items.profile.BaseDetailViewModel
import com.ixbeno.items.profile.ItemProfileAvatarItem
import com.ixbeno.items.profile.ItemProfileAvatarView
import com.ixbeno.items.profile.ItemProfileBaseInfoView
import com.ixbeno.items.profile.ItemProfileBaseInfoViewModel
import com.ixbeno.items.profile.ItemProfileDetailHeaderViewModel
import com.ixbeno.items.profile.ItemProfileFrailyViewModel
import com.ixbeno.items.profile.ItemProfileGreetingItem
import com.ixbeno.items.profile.ItemProfileIncreaseSugarViewModel
import com.ixbeno.items.profile.ItemProfileInfoView
import com.ixbeno.items.profile.ItemProfileJoinDateView
import com.ixbeno.items.profile.ItemProfileLanguageViewModel
import com.ixbeno.items.profile.ItemProfileLocationView
import com.ixbeno.items.profile.ItemProfileLocationViewModel
import com.ixbeno.items.profile.ItemProfileLookingViewModel
import com.ixbeno.items.profile.ItemProfileMomentsView
import com.ixbeno.items.profile.ItemProfileMomentsViewModel
import com.ixbeno.items.profile.ItemProfileNormalInfoView
import com.ixbeno.items.profile.ItemProfileNormalInfoViewModel
import com.ixbeno.items.profile.ItemProfileOccupationViewModel
import com.ixbeno.items.profile.ItemProfileOutsideViewModel
import com.ixbeno.items.profile.ItemProfileSeekingViewModel
import com.ixbeno.items.profile.ItemProfileSendSugarView
import com.ixbeno.items.profile.ItemProfileSendSugarViewModel
import com.ixbeno.items.profile.ItemProfileStoryHeaderViewModel
import com.ixbeno.items.profile.ItemProfileStoryView
import com.ixbeno.items.profile.ItemProfileSugarTitleItem
import com.ixbeno.items.profile.ItemProfileTitleBinder
import com.ixbeno.items.profile.ItemProfileTitleItem
import com.ixbeno.items.profile.ItemProfileUsernameView
import com.ixbeno.items.profile.ItemProfileVoiceView
import com.ixbeno.items.profile.ItemProfileVoiceViewModel
import com.ixbeno.items.profile.JoinDateViewModel
import com.ixbeno.items.profile.MomentsTitleViewModel
import com.ixbeno.items.profile.ProfileAboutViewModel
import com.ixbeno.items.profile.ProfileSignatureViewModel
import com.ixbeno.items.profile.QuestionItemBinder
import com.ixbeno.items.profile.QuestionModel
import com.ixbeno.items.profile.QuestionViewModel
import com.ixbeno.items.profile.RegisterDateViewModel
import com.ixbeno.items.profile.StoryListViewModel
import com.ixbeno.items.profile.SugarItemBinder
import com.ixbeno.items.profile.UserInfoViewModel
import com.ixbeno.network.AesCipher
import com.ixbeno.network.base.ListLoader
import com.ixbeno.network.request.ProfileContactRequest
import com.ixbeno.network.request.ProfileRequest
import com.ixbeno.network.request.account.ContactInfoRequest
import com.ixbeno.network.request.moments.MomentsListRequest
import com.ixbeno.network.request.sugar.SugarListRequest
import com.ixbeno.network.request.shop.SugarRequest
import com.ixbeno.ui.base.BaseListModel
import com.ixbeno.ui.base.BaseRequestListActivity
import com.ixbeno.ui.base.SugarAnimationFragment
import com.ixbeno.ui.chat.ChatActivity
import com.ixbeno.ui.me.EditProfileActivity
import com.ixbeno.utils.CoinManager
import com.ixbeno.utils.BlockUserEvent
import com.ixbeno.utils.CacheFileStore
import com.ixbeno.utils.ClickItemMomentsCommentModel
import com.ixbeno.utils.ClickItemMomentsModelComment
import com.ixbeno.utils.ClickSendSugar
import com.ixbeno.utils.ClickToMessage
import com.ixbeno.utils.DeleteStoryEvent
import com.ixbeno.utils.InviteUserToVerify
import com.ixbeno.utils.KeyboardLayoutHelper
import com.ixbeno.utils.MomentsDeletedEvent
import com.ixbeno.utils.MomentsHelper
import com.ixbeno.utils.ParameterizedTypeImpl
import com.ixbeno.utils.ProfileShowAnim
import com.ixbeno.utils.RefreshProfile
import com.ixbeno.utils.RequestContact
import com.ixbeno.utils.RequestSudyDetailFailed
import com.ixbeno.utils.ResponseCache
import com.ixbeno.utils.SetFlag
import com.ixbeno.utils.UserUpdatedEvent
import com.ixbeno.utils.VoicePlayerController
import com.ixbeno.utils.enums.MessagePermission
import com.ixbeno.utils.ex.hideKeyboard
import com.torririx.base.util.extensions.isValidEmail
import com.ixbeno.utils.ex.loading
import com.ixbeno.utils.ex.showKeyboard
import com.ixbeno.utils.ex.getIxbeNo
import com.ixbeno.utils.EventNames
import com.ixbeno.widgets.TranslateSquareLayout
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import kotlinx.android.synthetic.main.activity_profile.*
import org.jetbrains.anko.find
import org.jetbrains.anko.internals.AnkoInternals
import java.io.File
import java.io.FileInputStream
import java.lang.reflect.Type
import java.util.UUID
import java.util.concurrent.TimeUnit
import net.yslibrary.android.keyboardvisibilityevent.KeyboardVisibilityEvent
import net.yslibrary.android.keyboardvisibilityevent.KeyboardVisibilityEventListener
import com.jaeger.library.StatusBarUtil
import androidx.core.view.isVisible
import com.adgvcxz.addTo
import com.adgvcxz.DisposableUtil
import com.ixbeno.utils.ex.ixbeNo
import com.ixbeno.utils.getProfile
import com.ixbeno.utils.getProfileContactBuySuccess

class UserProfileActivity : BaseRequestListActivity<ProfileData>() {
    companion object {
        /**
         * Passes userId under the "data" extra, which the lazy userId property reads back, so any
         * launch has to supply that key.
         */
        fun start(context: Context, userId: String) {
            AnkoInternals.internalStartActivity(context, UserProfileActivity::class.java, arrayOf(
                "data" to userId))
        }
    }

    /**
     * Filled by createItem when a profile page arrives. Click handlers test isInitialized before
     * reading it, while requireProfile and the moments branch read it directly, and a lateinit
     * read before it is set throws.
     */
    lateinit var profile: Pair<UserProfile, UserDetail>
    /**
     * The moment and comment that a reply typed in edit is aimed at. Both are set by the
     * comment-click subscriptions and cleared 200 ms after the keyboard hides.
     */
    private var selectedMoment: ItemMomentsModel? = null
    private var selectedComment: ItemMomentsCommentModel? = null

    /**
     * Copied from the profile's sex_filter and compared as a string with "2" and "3" in
     * showBlockedDialogIfNeeded.
     */
    private var sexFilter: String? = null
    /**
     * Updated only by SetFlag events. When it is true, requireNotBlocked shows a dialog instead of
     * running its action.
     */
    private var messageBlocked: Boolean = false
    /**
     * Makes the moments title appear once per load. It is set when the title is emitted and reset
     * when a new profile page or a refresh arrives.
     */
    private var momentsShown: Boolean = false
    val userId by lazy {
        intent.getStringExtra("data")
    }
    fun isLoadMoreEnabled(): Boolean = false

    private val layoutRes: Int = R.layout.activity_profile

    override val layoutId: Int get() = layoutRes

    /**
     * Replaces the list and the action buttons with noDataLayout. It also clears the cached
     * responses of the same ProfileRequest that feeds the list.
     */
    private fun showNoDataState() {
        recyclerView.visibility = View.GONE
        message.visibility = View.GONE
        sugar.visibility = View.GONE
        editBtn.visibility = View.GONE
        noDataLayout.visibility = View.VISIBLE
        requestLazy.clearCaches()
    }

    /**
     * These overrides do nothing, so the base class's handling of these cases is switched off on
     * this screen; showErrorByCode still reaches the base error layout through super.
     */
    override fun initNoDataLayout(it: BaseListModel) = Unit

    override fun showErrorLayout(view: View) = Unit

    override fun showNoDataLayout(view: View) = Unit

    override fun hideKeyboardOnTouchOutside(event: MotionEvent) = Unit

    /**
     * Keeps the comment bar in step with the soft keyboard and turns comment taps in moment rows
     * into a focused reply box.
     */
    private fun subscribeCommentEvents() {
        // The comment bar and the action buttons swap places with the soft keyboard
        KeyboardVisibilityEvent.setEventListener(this, object : KeyboardVisibilityEventListener {
            override fun onVisibilityChanged(isVisible: Boolean) {
                if (!isVisible) {
                    // The reset runs 200 ms after the keyboard closes, so the typed text, the hint
                    // and the reply target all go back to their defaults together.
                    Handler().postDelayed({
                        edit.setText("")
                        edit.hint = R.string.tap_a_comment.getString()
                        selectedMoment = null
                        selectedComment = null
                    }, 200)
                }
                editLayout.visibility = if (isVisible) View.VISIBLE else View.GONE
                // Sugar and message stay hidden while the keyboard is up and on one's own profile,
                // where userId equals the signed-in user's id.
                sugar.visibility = if (!isVisible && userId != UserService.instance.getUser()?.user_id) View.VISIBLE else View.GONE
                message.visibility = if (!isVisible && userId != UserService.instance.getUser()?.user_id) View.VISIBLE else View.GONE
            }
        })

        // Only events that arrive while the activity is active are handled. Replying to a moment
        // itself clears any earlier comment target.
        DisposableUtil.addTo(ClickItemMomentsModelComment::class.java.toObservable().filter { isActive() }
            .subscribe {
                val layoutManager = recyclerView.layoutManager as LinearLayoutManager
                selectedMoment = it.model
                selectedComment = null
                editLayout.visibility = View.VISIBLE
                showKeyboard(edit)
                edit?.hint = R.string.tap_a_comment.getString()
                Handler().postDelayed({
                    // The target item's top is put at recyclerView.height − 56dp − anchor bottom,
                    // for example 2000 − 168 − 300 = 1532 px at density 3. recyclerView.height is
                    // read when the posted block runs, 400 ms after showKeyboard.
                    layoutManager.scrollToPositionWithOffset(it.position, -56.dp().toInt() - it.view.bottom + recyclerView.height)
                }, 400)
            }, disposables)

        // These clicks are delayed by 200 ms and then moved back to the main thread before the
        // filter and the view updates run.
        DisposableUtil.addTo(ClickItemMomentsCommentModel::class.java.toObservable()
            .delay(200, TimeUnit.MILLISECONDS)
            .observeOn(AndroidSchedulers.mainThread())
            .filter { isActive() }
            .subscribe {
                selectedMoment = it.model
                selectedComment = it.comment
                val layoutManager = recyclerView.layoutManager as LinearLayoutManager
                editLayout.visibility = View.VISIBLE
                showKeyboard(edit)
                // The hint names the comment's author, so the reply reads as aimed at that
                // comment.
                edit?.hint = "@" + it.comment.userName
                Handler().postDelayed({
                    layoutManager.scrollToPositionWithOffset(it.position, -56.dp().toInt() - it.bottom + recyclerView.height)
                }, 400)
            }, disposables)
    }

    /**
     * Builds the rows of a profile page in display order: the fixed header rows, then one row per
     * self question, then the detail rows, then the sugar rows. Concat emits them in exactly this
     * order.
     */
    private fun buildContent(): Observable<RecyclerItemViewModel<out com.adgvcxz.IModel>> {
        val sources = ArrayList<RecyclerItemViewModel<out com.adgvcxz.IModel>>(listOf(
            ItemProfileAvatarItem(profile.first, profile.second),
            UserInfoViewModel(profile.first, profile.second),
            ItemProfileVoiceViewModel(profile.second),
            ItemProfileGreetingItem(profile.second),
            ItemProfileBaseInfoViewModel(profile.first),
            ProfileAboutViewModel(profile.first, profile.second),
            ProfileSignatureViewModel(profile.first, profile.second)
        ))
        // question_id is turned into an index into R.array.questions; an id outside the array's
        // range throws an IndexOutOfBoundsException while the page is being built.
        sources += profile.second.self_questions.map { question ->
            QuestionViewModel(
                QuestionModel(
                    R.array.questions.getStringArray()[question.question_id.toInt()],
                    question.answer
                )
            )
        }
        sources += arrayOf(
            ItemProfileDetailHeaderViewModel(profile.first, profile.second),
            ItemProfileLookingViewModel(profile.second),
            ItemProfileLocationViewModel(profile.first),
            ItemProfileSeekingViewModel(profile.first, profile.second),
            ItemProfileOutsideViewModel(profile.second),
            ItemProfileOccupationViewModel(profile.first),
            ItemProfileLanguageViewModel(profile.second),
            ItemProfileFrailyViewModel(profile.second),
            RegisterDateViewModel(profile.second)
        )
        sources += arrayOf(
            ItemProfileSugarTitleItem(profile.second),
            ItemProfileIncreaseSugarViewModel(profile.first, profile.second),
            ItemProfileSendSugarViewModel(profile.first, profile.second)
        )
        // Each view model is wrapped as a one-item observable and concatenated, so the rows reach
        // the list in the order of sources.
        return Observable.concat(sources.map { it.just() })
    }

    /**
     * Both checks run isValidEmail: against the viewed userId to hide editBtn, and against the
     * signed-in id to decide whether the copyable id button shows.
     */
    private fun updateUserIdButton() {
        if (userId.isValidEmail()) {
            editBtn.visibility = View.GONE
        }
        val myUserId = UserService.instance.getUser()?.user_id
        // With no signed-in user, or an id that fails isValidEmail, the id button and its spacer
        // stay gone and no click listener is set.
        if (myUserId == null || !myUserId.isValidEmail()) {
            userIdButton.visibility = View.GONE
            userIdSpace.visibility = View.GONE
            return
        }
        userIdButton.text = userId
        userIdSpace.visibility = View.VISIBLE
        userIdButton.visibility = View.VISIBLE
        userIdButton.setOnClickListener {
            copyToClipboard(userId)
            ErrorMessage(R.string.already_copied_to_clipboard.getString()).post()
        }
    }

    /**
     * Wires every app-wide event this screen reacts to, after the base bindings. Each subscription
     * is added to disposables.
     */
    override fun initBinding() {
        super.initBinding()
        subscribeCommentEvents()

        // Lets the avatar header follow the list while it is the first visible item
        DisposableUtil.addTo(recyclerView.scrollEvents()
            .map { recyclerView.layoutManager }
            .ofType(LinearLayoutManager::class.java)
            .map { it.findFirstVisibleItemPosition() }
            .filter { it == 0 }
            .subscribe { firstItem ->
                val holder = recyclerView.findViewHolderForAdapterPosition(firstItem)
                // While item 0 is the first visible item, its top (for example −120 after
                // scrolling 120 px) is passed to the avatar layout on each scroll event. Once item
                // 0 leaves that spot, no further updates are sent.
                holder?.itemView?.findViewById<TranslateSquareLayout?>(R.id.avatarLayout)
                    ?.setScrollTop(holder.itemView.top)
            }, disposables)

        // Only failures for this screen's userId are handled; the code then picks the no-data
        // state in showErrorByCode.
        DisposableUtil.addTo(RequestSudyDetailFailed::class.java.toObservable()
            .filter {
                it.userId == userId
            }
            .map { it.code }
            .subscribe { showErrorByCode(it) }, disposables)

        // The message button and ClickToMessage events share one path: clicks before the profile
        // has loaded are dropped, then the permission check, the sex-filter check and the block
        // check run in turn before ChatActivity opens.
        DisposableUtil.addTo(Observable.merge<Any>(
            ClickToMessage::class.java.toObservable(),
            message.clicks())
            .filter { this::profile.isInitialized }
            .subscribe {
                showBlockedDialogIfNeeded(profile.second.message_permission,
                    R.string.settings_permission_contact) {
                    requireNotBlocked { ChatActivity.start(this, userId) }
                }
            }, disposables)

        // The same chain as messaging, but it checks sugar_message_permission and ends in
        // SendSugarDialog.
        DisposableUtil.addTo(Observable.merge<Any>(
            ClickSendSugar::class.java.toObservable(),
            sugar.clicks())
            .filter { this::profile.isInitialized }
            .subscribe {
                showBlockedDialogIfNeeded(profile.second.sugar_message_permission,
                    R.string.settings_permission_sugar_dating) {
                    requireNotBlocked { SendSugarDialog(this, userId).show() }
                }
            }, disposables)

        // An invite to verify: the permission checks, then the invite dialog (OtherVerifyDialog).
        DisposableUtil.addTo(InviteUserToVerify::class.java.toObservable()
            .subscribe(PermissionCheckConsumer(this)), disposables)

        // A contact request calls ContactInfoRequest with the chosen coin amount behind a loading
        // indicator and passes the coins on if it succeeds.
        val contact = RequestContact::class.java.toObservable()
            .filter { this::profile.isInitialized }
            .flatMap { request ->
                loading(
                    ContactInfoRequest(this, userId, request.coins).request(), 150
                ).map { request.coins }
            }
        // After a purchase the state info is cleared and fetched again, then the coin count is
        // refreshed, so the dialog below reads fresh remaining views.
        DisposableUtil.addTo(contact
            .handleErrors(true)
            .doOnNext { UserService.instance.clearStateInfo() }
            .flatMap { UserService.instance.requestStateInfo() }
            .flatMap { UserService.instance.requestCoinNumber() }
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe {
                FirebaseAnalytics.getInstance(ixbeNo())
                    .logEvent(getProfileContactBuySuccess(), null)
                // Clears the cached contact response for this user so a later load fetches it
                // again instead of reusing the old one.
                ProfileContactRequest(userId).clearCaches()
                // Remaining views come from contact_remaining_views parsed as an Int; "5" gives 5,
                // while null or text that does not parse gives 0.
                ContactInfoDialog(this,
                    profile.second.contact_info,
                    UserService.instance.getStateInfo()?.contact_remaining_views?.toIntOrNull() ?: 0).show()
            }, disposables)

        // Plays the first cached sugar whose is_function_sugar is "1" at the event's anchor, and
        // nothing when no such sugar is cached.
        DisposableUtil.addTo(ProfileShowAnim::class.java.toObservable()
            .subscribe { event ->
                SugarListRequest.getCache().firstOrNull { it.is_function_sugar == "1" }
                    ?.let { getAnimFragment().showSugar(it, event.anchor) }
            }, disposables)

        DisposableUtil.addTo(SetFlag::class.java.toObservable()
            .subscribe { messageBlocked = it.value }, disposables)

        // throttleFirst lets one message through per 1.5 s window; messages posted at 0, 500 and
        // 1600 ms show the first and the third.
        DisposableUtil.addTo(ErrorMessage::class.java.toObservable()
            .filter { isActive() }
            .throttleFirst(1500, TimeUnit.MILLISECONDS)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe {
                Flashbar.Builder(this)
                    .gravity(Flashbar.Gravity.TOP)
                    .duration(2500)
                    .castShadow(false)
                    .backgroundColor(R.color.c56.getColor())
                    .message(it.message)
                    .build().show()
            }, disposables)

        // Behaves like the ErrorMessage banner, but uses color c55 and skips null or empty
        // messages.
        DisposableUtil.addTo(ShowFailedToast::class.java.toObservable()
            .filter { isActive() }
            .throttleFirst(1500, TimeUnit.MILLISECONDS)
            .observeOn(AndroidSchedulers.mainThread())
            .filter { !it.message.isNullOrEmpty() }
            .subscribe {
                Flashbar.Builder(this)
                    .gravity(Flashbar.Gravity.TOP)
                    .duration(2500)
                    .castShadow(false)
                    .backgroundColor(R.color.c55.getColor())
                    .message(it.message)
                    .build().show()
            }, disposables)

        // Blocking the viewed user closes this screen. The confirmation is posted 200 ms later,
        // after finish has been called.
        DisposableUtil.addTo(BlockUserEvent::class.java.toObservable()
            .subscribe {
                if (it.userId == userId) {
                    Handler().postDelayed({
                        ErrorMessage(R.string.block_successfully.getString()).post()
                    }, 200)
                    finish()
                }
            }, disposables)
    }

    /**
     * Stops voice playback and resets KeyboardLayoutHelper, undoing the attach made in initView.
     */
    override fun onDestroy() {
        VoicePlayerController.stop()
        KeyboardLayoutHelper.reset()
        super.onDestroy()
    }

    /**
     * Stops any playing voice clip when the screen leaves the foreground.
     */
    override fun onPause() {
        VoicePlayerController.stop()
        super.onPause()
    }

    /**
     * Returns the single lazy ProfileRequest, the same object that showNoDataState clears.
     */
    override fun createDataSource(): ListLoader<ProfileData> = getRequest()

    /**
     * Turns app-wide events into list events: a Refresh for deleted moments of this user, for
     * updates to one's own profile, or for RefreshProfile with refresh set; and RemoveData for the
     * story header.
     */
    override fun transformEvent(): Observable<com.adgvcxz.IEvent> {
        val refresh = Observable.merge<Any>(
            MomentsDeletedEvent::class.java.toObservable()
                .map { it.userId }
                .filter { it == userId },
            UserUpdatedEvent::class.java.toObservable()
                .filter { userId == UserService.instance.getUser()?.user_id },
            RefreshProfile::class.java.toObservable()
                .filter { it.refresh }
        ).map { Refresh }
            .doOnNext {
                // Resetting this lets the moments title be emitted again for the reloaded pages.
                momentsShown = false
            }
        // Drops the story header once the story list has become empty
        val delete = DeleteStoryEvent::class.java.toObservable()
            .delay(250, TimeUnit.MILLISECONDS)
            .flatMap {
                // The StoryListViewModel's inner RecyclerModel is read 250 ms after the delete
                // event. Only when its items are empty is the index of
                // ItemProfileStoryHeaderViewModel removed; otherwise nothing is emitted.
                val model = items.filterIsInstance<StoryListViewModel>().firstOrNull()?.widgetViewModel
                if (model != null) {
                    val list = (model.currentModel() as RecyclerModel?)?.items
                    if (list != null && list.isEmpty()) {
                        val index = items.indexOfFirst { it is ItemProfileStoryHeaderViewModel }
                        return@flatMap if (index >= 0) RemoveData(listOf(index)).just() else Observable.empty<RemoveData>()
                    }
                }
                Observable.empty<RemoveData>()
            }
        return Observable.merge<com.adgvcxz.IEvent>(refresh, delete)
    }

    /**
     * Adds, to the base mutations, the removal of rows for a deleted moment, and drops that moment
     * from the cached moments list on disk.
     */
    override fun transformMutation(): Observable<com.adgvcxz.IMutation> {
        // Collects the indexes of rows whose model is the deleted moment, matched by momentId.
        val delete = MomentsDeletedEvent::class.java.toObservable()
            .flatMap { event ->
                val indexes = model.currentModel().items.map { it.currentModel() }
                    .mapIndexed { index, model ->
                        index to (model is ItemMomentsModel && event.moment.momentId == model.momentId)
                    }
                    .filter { it.second }
                    .map { it.first }
                    .toMutableList()
                val momentModels = model.currentModel().items.map { it.currentModel() }.filterIsInstance<ItemMomentsModel>()
                if (indexes.isNotEmpty()) {
                    // The cached list is read by decrypting the cache file with the store's key
                    // and IV and parsing it as a JSON List of Moments. A read or parse error
                    // deletes the file.
                    val cache = MomentsListRequest(userId).getCache()
                    val cachedMoments: MutableList<Moments> = cache?.let { entry ->
                        var result: List<Moments>? = null
                        val dir = CacheFileStore.getDir(entry.dirName)
                        // When the store returns no file name, a random name is used; that file
                        // does not exist, so result stays null.
                        val fileName = CacheFileStore.getFileName(entry.key) ?: UUID.randomUUID().toString()
                        val file = File(dir, fileName)
                        try {
                            if (file.exists()) {
                                val bytes = FileInputStream(file).use { stream ->
                                    ByteArray(stream.available()).also { stream.read(it) }
                                }
                                val type = ParameterizedTypeImpl(List::class.java, arrayOf<Type>(Moments::class.java))
                                val json = String(AesCipher(CacheFileStore.getSecretKey(), CacheFileStore.getSecretIv()).decryptBytes(bytes), Charsets.UTF_8)
                                result = Gson().fromJson<List<Moments>>(json, type)
                            }
                        } catch (e: Exception) {
                            if (file.exists()) {
                                file.delete()
                            }
                            e.printStackTrace()
                        }
                        // When the file is missing or unreadable, result is null and cachedMoments
                        // becomes an empty list, which is then saved back.
                        result?.toMutableList()
                    } ?: ArrayList()
                    cachedMoments.removeAll { it.moment_id == event.moment.momentId }
                    MomentsListRequest(userId).getCache()?.save(cachedMoments)
                    // Also drop the moments title when no moment is left
                    if (momentModels.size == indexes.size) {
                        // For example, with one moment row at index 20 and one moment in the list,
                        // indexes becomes [20, 19], so row 19 is removed along with it.
                        indexes.add(indexes.first() - 1)
                    }
                    RemoveData(indexes).just()
                } else {
                    Observable.empty<RemoveData>()
                }
            }
        return Observable.merge<com.adgvcxz.IMutation>(super.transformMutation(), delete)
    }

    /**
     * A page carries one of profile, stories or moments, checked in that order; the first non-null
     * one decides the rows, and a page with none of them adds nothing.
     */
    override fun createItem(page: Int, model: ProfileData): Observable<RecyclerItemViewModel<out com.adgvcxz.IModel>> {
        val profile = model.profile
        val stories = model.stories
        val moments = model.moments
        return when {
            profile != null -> {
                momentsShown = false
                this.profile = profile
                sexFilter = this.profile.first.sex_filter
                buildContent()
            }

            // An empty stories list adds neither the header nor the list row.
            stories != null -> Observable.concat<RecyclerItemViewModel<out com.adgvcxz.IModel>>(
                if (stories.isNotEmpty()) ItemProfileStoryHeaderViewModel().just() else Observable.empty(),
                if (stories.isNotEmpty()) StoryListViewModel(stories).just() else Observable.empty()
            )

            moments != null -> Observable.concat<RecyclerItemViewModel<out com.adgvcxz.IModel>>(
                if (!momentsShown) {
                    // Reads this.profile, so this page needs a profile page handled before it. The
                    // title is emitted only while momentsShown is false, and it sets the flag as
                    // it goes out.
                    MomentsTitleViewModel(this.profile.second).just().doOnNext { momentsShown = true }
                } else {
                    Observable.empty()
                },
                moments.viewModel.just()
            )

            else -> Observable.empty()
        }
    }

    /**
     * The first matching branch wins, so a view model that matches several listed types gets the
     * earlier binder. Anything unmatched uses ItemProfileUsernameView.
     */
    override fun createItemBinder(viewModel: RecyclerItemViewModel<out com.adgvcxz.IModel>): IView<*, *> =
        when (viewModel) {
            is ItemProfileAvatarItem -> ItemProfileAvatarView()
            is ItemProfileVoiceViewModel -> ItemProfileVoiceView()
            is ItemProfileBaseInfoViewModel -> ItemProfileBaseInfoView()
            is ItemProfileTitleItem -> ItemProfileTitleBinder()
            is ItemProfileNormalInfoViewModel -> ItemProfileNormalInfoView()
            is ItemProfileLocationViewModel -> ItemProfileLocationView()
            is BaseDetailViewModel -> ItemProfileInfoView()
            is ItemProfileMomentsViewModel -> ItemProfileMomentsView()
            is ItemProfileSendSugarViewModel -> ItemProfileSendSugarView()
            is ItemProfileIncreaseSugarViewModel -> SugarItemBinder()
            is JoinDateViewModel -> ItemProfileJoinDateView()
            is ItemMomentsViewModel -> MomentsItemView(this, false, true)
            is QuestionViewModel -> QuestionItemBinder()
            is StoryListViewModel -> ItemProfileStoryView()
            else -> ItemProfileUsernameView()
        }

    /**
     * KeyboardLayoutHelper is attached before the base setup runs. The layout is then padded for a
     * translucent status bar and the navigation bar height.
     */
    override fun initView(savedInstanceState: Bundle?) {
        KeyboardLayoutHelper.attach(this)
        super.initView(savedInstanceState)
        FirebaseAnalytics.getInstance(ixbeNo()).logEvent(getProfile(), null)
        StatusBarUtil.setTranslucent(this, 0)
        topLayout.setPadding(0, getStatusBarHeight(), 0, 0)
        bottomBar.setPadding(bottomBar.paddingLeft, bottomBar.paddingTop, bottomBar.paddingRight, getNavigationBarHeight())

        // Own profile: the edit button opens EditProfileActivity once the profile has loaded, and
        // the list keeps 60dp plus half the nav bar of bottom room. At density 3 with a 144 px bar
        // that is 180 + 72 = 252 px.
        if (UserService.instance.getUser()?.user_id == userId) {
            editBtn.setImageResource(R.mipmap.btn_profile_edit)
            sugar.visibility = View.GONE
            message.visibility = View.GONE
            editBtn.setOnClickListener {
                if (this::profile.isInitialized) {
                    EditProfileActivity.start(this).subscribe().addTo(disposables)
                }
            }
            recyclerView.setPadding(recyclerView.paddingLeft, recyclerView.paddingTop, recyclerView.paddingRight,
                60.dp().toInt() + getNavigationBarHeight() / 2)
        } else {
            // Other users get 106dp plus half the nav bar, 318 + 72 = 390 px in that example. Only
            // these users get the sugar animation fragment that ProfileShowAnim events play into.
            recyclerView.setPadding(recyclerView.paddingLeft, recyclerView.paddingTop, recyclerView.paddingRight,
                106.dp().toInt() + getNavigationBarHeight() / 2)
            supportFragmentManager.beginTransaction().run {
                add(R.id.animLayout, getAnimFragment())
                commit()
            }
            editBtn.setImageResource(R.mipmap.btn_profile_more)
            sugar.visibility = View.VISIBLE
            message.visibility = View.VISIBLE
            editBtn.setOnClickListener { ProfileMoreDialog(this, userId).show() }
        }
        updateUserIdButton()

        backBtn.setOnClickListener { onBackPressed() }
        // A reply is sent only when a moment is selected and the text is not empty. An empty
        // commentId means the reply goes to the moment itself.
        send?.setOnClickListener {
            val moment = selectedMoment
            val comment = selectedComment
            val replyContent = edit?.text.toString()
            if (moment != null && replyContent.isNotEmpty()) {
                MomentsHelper.sendComment(this,
                    moment.momentId,
                    moment.userId,
                    comment?.commentId ?: "",
                    replyContent)
            }
        }
        // Send starts hidden, and the watcher shows it only while edit holds text.
        send?.let { it.isVisible = false }
        edit?.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {
                send?.let { it.isVisible = s!!.isNotEmpty() }
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) = Unit
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) = Unit
        })
        // Any scroll state change in the list hides the keyboard, which also triggers the delayed
        // reply reset.
        recyclerView.scrollStateChanges().subscribe { hideKeyboard() }.addTo(disposables)
    }

    /**
     * When the permission allows, the sex filter is checked next: a male viewer with sexFilter
     * "3", or a non-male viewer with "2", gets an info dialog instead of the action. A denied
     * permission shows its own prompt.
     */
    private fun showBlockedDialogIfNeeded(permission: MessagePermission, titleId: Int, action: () -> Unit) {
        if (permission.isAllowed()) {
            if ((UserService.instance.isMale() && sexFilter == "3")
                || (!UserService.instance.isMale() && "2" == sexFilter)) {
                MaterialDialog(this).show {
                    title(R.string.oops)
                    message(if (UserService.instance.isMale()) R.string.sex_filter_content_female else R.string.sex_filter_content_male)
                    positiveButton(R.string.got_it_up)
                }

            } else {
                action()
            }
        } else {
            permission.showDenied(this, titleId, userId, disposables)
        }
    }

    /**
     * Shows the cannot-proceed dialog while messageBlocked is set, and otherwise runs the action
     * directly.
     */
    fun requireNotBlocked(action: () -> Unit) {
        if (messageBlocked) {
            DisposableUtil.addTo(dialogP(this,
                R.string.cannot_proceed,
                R.string.this_user_blocked_receiving_messages.getString()
            ).subscribe(), disposables)
        } else {
            action()
        }
    }

    /**
     * One fragment instance, created on first use, serves both the transaction in initView and the
     * ProfileShowAnim handler.
     */
    private val animFragmentLazy by lazy {
        SugarAnimationFragment()
    }

    private fun getAnimFragment(): SugarAnimationFragment = animFragmentLazy

    /**
     * Built lazily because userId comes from the intent, which is only ready once the activity
     * exists.
     */
    private val requestLazy by lazy {
        ProfileRequest(userId)
    }

    private fun getRequest(): ProfileRequest = requestLazy

    /**
     * Codes are matched as strings. Each known code shows the no-data state with its own text and
     * image; "50049" changes only the image. Null or unknown codes call the base showErrorLayout,
     * not this class's empty override.
     */
    private fun showErrorByCode(errorCode: String?) {
        when (errorCode) {

            "50049" -> {
                showNoDataState()
                noDataImage.setImageResource(R.mipmap.ic_profile_no_data)
            }
            // 对方屏蔽了我
            "50053" -> {
                showNoDataState()
                noDataText.setText(R.string.profile_other_block_me)
                noDataImage.setImageResource(R.mipmap.ic_profile_block)
            }
            // 我屏蔽了对方
            "50058" -> {
                showNoDataState()
                noDataText.setText(R.string.profile_me_block_other)
                noDataImage.setImageResource(R.mipmap.ic_profile_block)
            }
            // 此账号已被删除
            "50084" -> {
                showNoDataState()
                noDataText.setText(R.string.this_account_is_deleted)
                noDataImage.setImageResource(R.mipmap.ic_profile_no_data)
            }
            // 此用户资料因违反规定被暂时屏蔽
            "50081" -> {
                showNoDataState()
                noDataText.setText(R.string.this_user_profile_is_currently_blocked_for_violating_the_terms)
                noDataImage.setImageResource(R.mipmap.ic_profile_no_data)
            }
            else -> super.showErrorLayout(noDataLayout)
        }
    }


    /**
     * Returns the lateinit profile, which throws if no profile page has loaded yet.
     */
    fun requireProfile(): Pair<UserProfile, UserDetail> = profile

    /** Runs [action] when [permission] is unlocked; otherwise shows the permission's prompt of kind [type]. */
    fun requireMessagePermission(permission: MessagePermission, type: Int, action: () -> Unit) {
        if (permission.isUnlocked) action() else permission.show(this, type, userId, disposables)
    }
}

// The names this screen reads the events' fields under.
private val ClickItemMomentsModelComment.model get() = moment
/**
 * Maps the field names this screen uses onto the event classes' own fields, so the code above
 * reads them under these names.
 */
private val ClickItemMomentsModelComment.view get() = anchor
private val ClickItemMomentsCommentModel.model get() = moment
/**
 * bottom reads the event's top field; subscribeCommentEvents subtracts it when working out the
 * scroll offset for a comment reply.
 */
private val ClickItemMomentsCommentModel.bottom get() = top
private val MomentsDeletedEvent.userId get() = model.userId
private val MomentsDeletedEvent.moment get() = model
/**
 * anchor reads the event's number field, which is passed to showSugar as the animation's anchor.
 */
private val ProfileShowAnim.anchor get() = number
private val SetFlag.value get() = flag
private val BlockUserEvent.userId get() = user
private val ItemMomentsCommentModel.userName get() = username
