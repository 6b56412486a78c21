/*
 * Runs a five-page registration form held in a view flipper, whose visible page is tracked by the
 * store's filledCount. goNext writes the current page's value into RegisterManager, moves the
 * flipper forward and then sends SetIndexEvent, so the store follows the visible page; back
 * navigation reverses both steps. initBinding renders store state into the views, turns clicks and
 * text edits into store actions, and routes avatar picks from the popup through TakePhotoHelper
 * into the store. A static flag shared by every instance makes initView replay the flipper
 * position only once.
 */
package com.ixbeno.ui.register

import android.content.Intent
import android.os.Bundle
import android.text.InputType
import android.view.inputmethod.EditorInfo
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import com.adgvcxz.addTo
import com.adgvcxz.bindTo
import com.google.firebase.analytics.FirebaseAnalytics
import com.torririx.base.util.DefaultPrefs
import com.torririx.base.util.extensions.bindAction
import com.torririx.base.util.extensions.bindEvent
import com.torririx.base.util.extensions.bindModel
import com.torririx.base.util.extensions.bindState
import com.torririx.base.util.extensions.bindView
import com.torririx.base.util.extensions.requestImagePermission
import com.torririx.base.util.extensions.toObservable
import com.jakewharton.rxbinding3.view.clicks
import com.jakewharton.rxbinding3.widget.textChanges
import com.ixbeno.UserService
import com.ixbeno.ViewIds
import com.ixbeno.dialog.AvatarChoosePopWindow
import com.ixbeno.getDateFormat
import com.ixbeno.ui.base.BaseActivity
import com.ixbeno.ui.common.ChooseAddressActivity
import com.ixbeno.utils.AvatarSelectedEvent
import com.ixbeno.utils.RegisterInfoSubmitEvent
import com.ixbeno.utils.EventNames
import com.ixbeno.utils.RegisterManager
import com.ixbeno.utils.SetBirthday
import com.ixbeno.utils.SetGreetingWords
import com.ixbeno.utils.SetIndexEvent
import com.ixbeno.utils.SetUsernameEvent
import com.ixbeno.utils.StorageManager
import com.ixbeno.utils.TakePhotoHelper
import com.ixbeno.utils.UserUpdatedEvent
import com.ixbeno.utils.enums.ContactTypeCheck
import com.ixbeno.utils.ex.GlideBuilder
import com.ixbeno.utils.ex.getIxbeNo
import com.ixbeno.utils.ex.hideKeyboard
import com.ixbeno.utils.ex.showDateDialog
import com.ixbeno.utils.ex.showKeyboard
import com.ixbeno.widgets.TwoWayViewFlipper
import com.sudy.les.R
import io.reactivex.android.schedulers.AndroidSchedulers
import java.io.File
import java.util.Calendar
import java.util.Date
import java.util.concurrent.TimeUnit
import org.jetbrains.anko.startActivity
import timber.log.Timber

class RegisterInputInfoActivity : BaseActivity<RegisterInputInfoStore, RegisterInputInfoModel>() {

    override val layoutId: Int = R.layout.activity_register_input_info
    override val viewModel = RegisterInputInfoStore()
    /**
     * Built lazily, so the popup exists only once the avatar is first tapped or its choices are
     * subscribed in initBinding.
     */
    private val avatarDialog by lazy { AvatarChoosePopWindow(this) }
    /**
     * Camera and gallery results reach this helper only through the onActivityResult forwarding
     * below; they come out on its resultSubject.
     */
    private val takePhotoHelper = TakePhotoHelper(this)

    /**
     * Highlights dot index and the arrow with the same index, the arrow after that dot; for index
     * 4 the fifth dot lights and no arrow does, because there are only four arrows.
     */
    private fun updateStepIndicator(index: Int) {
        val dots = listOf<ImageView>(
            findViewById(ViewIds.dot1),
            findViewById(ViewIds.dot2),
            findViewById(ViewIds.dot3),
            findViewById(ViewIds.dot4),
            findViewById(ViewIds.dot5)
        )
        val arrows = listOf<ImageView>(
            findViewById(ViewIds.arrow1),
            findViewById(ViewIds.arrow2),
            findViewById(ViewIds.arrow3),
            findViewById(ViewIds.arrow4)
        )
        Timber.e("index   " + index)
        dots.forEachIndexed { i, dot ->
            dot.setImageResource(if (i == index) R.mipmap.ic_register_step_selected else R.mipmap.ic_register_step_normal)
            if (i < arrows.size) arrows[i].setImageResource(if (i == index) R.mipmap.ic_register_arrow_selected else R.mipmap.ic_register_arrow_normal)
        }
        // Indices 2, 3 and 4 all share enterRegister3, so the last three pages log one event name.
        val eventName = when (index) {
            0 -> EventNames.enterRegister1
            1 -> EventNames.enterRegister2
            else -> EventNames.enterRegister3
        }
        // A sex value of "1" gets the _Daddy suffix; any other value gets _Baby.
        val isDaddy = RegisterManager.instance.getRegisterData().sex == "1"
        val analytics = FirebaseAnalytics.getInstance(getIxbeNo())
        // Each step event is logged only once, remembered in the preferences
        if (!DefaultPrefs.instance.getBoolean(eventName, false)) {
            val editor = DefaultPrefs.instance.edit()
            editor.putBoolean(eventName, true)
            editor.apply()
            if (!isDaddy) {
                analytics.logEvent(eventName + "_Baby", null)
            } else if (isDaddy) {
                analytics.logEvent(eventName + "_Daddy", null)
            }
        }
    }

    /**
     * filledCount is the current page index, and each page stores its own field: 0 birthday, 1
     * location, 2 username as real name, 3 greeting words, 4 avatar.
     */
    private fun goNext() {
        Timber.e("next  " + viewModel.currentModel().filledCount)
        when (viewModel.currentModel().filledCount) {
            0 -> {
                RegisterManager.instance.setBirthday(viewModel.currentModel().birthday2)
            }
            1 -> {
                RegisterManager.instance.setLocation(
                    viewModel.currentModel().country2,
                    viewModel.currentModel().state2,
                    viewModel.currentModel().city2
                )
            }
            2 -> {
                RegisterManager.instance.setRealname(viewModel.currentModel().username)
            }
            3 -> {
                RegisterManager.instance.setGreetingWords(viewModel.currentModel().greetingWords2)
            }
            4 -> {
                RegisterManager.instance.setAvatar(viewModel.currentModel().avatar3)
            }
        }
        // Pages 0 to 3 advance; page 4 is the last, so Next there finishes registration instead.
        if (viewModel.currentModel().filledCount < 4) {
            findViewById<TwoWayViewFlipper>(ViewIds.viewFlipper).showNext()
            // The store index isn't updated until after showNext, so filledCount 1 means the
            // flipper now shows the username page and 2 the greeting page. The 250 ms post delays
            // moving the cursor to the end of the text and opening the keyboard.
            if (viewModel.currentModel().filledCount >= 1) {
                Timber.e("viewModel.currentModel().index         " + viewModel.currentModel().filledCount)
                val target = when(viewModel.currentModel().filledCount) {
                    1 -> findViewById<EditText>(ViewIds.username)
                    2 -> findViewById<EditText>(ViewIds.greetingWords)
                    else -> null
                }
                target?.let { t ->
                    t.postDelayed({
                        t.setSelection(t.text.toString().length)
                        this.showKeyboard(t)
                    }, 250)
                }
            }
            // Sent after the flip, so the store's index always matches the page now shown.
            viewModel.action.onNext(SetIndexEvent(viewModel.currentModel().filledCount + 1))
        } else {
            // With no signed-in user, a complete profile opens RegisterActivity and sets the
            // shared flag so a later initView won't replay the flipper; an incomplete one clears
            // the task and returns to login.
            if (UserService.instance.getUser() == null) {
                if (RegisterManager.instance.isProfileComplete()) {
                    hideKeyboard()
                    startActivity<RegisterActivity>()
                    flipperRestored = true
                    return
                } else {
                    finishAffinity()
                    startActivity<LoginActivity>()
                }
                return
            }
            // A signed-in user with a complete profile submits through the store, with this
            // activity passed in the event.
            if (UserService.instance.getUser() != null) {
                if (RegisterManager.instance.isProfileComplete()) {
                    hideKeyboard()
                    viewModel.action.onNext(RegisterInfoSubmitEvent(this))
                } else {
                    finishAffinity()
                    startActivity<LoginActivity>()
                }
            }
        }
    }

    /**
     * Long.MIN_VALUE marks an unset birthday; then the picker starts 40 years back for type D
     * contacts and 18 years back otherwise. If the current year is Y, the selectable range runs
     * from Y-80 to Y-18.
     */
    private fun showBirthdayPicker() {
        val v = viewModel.currentModel().birthday2
        val calendar = Calendar.getInstance()
        (if (v > Long.MIN_VALUE) Date(v) else null)?.let {
            calendar.time = it
        } ?: run {
            if (ContactTypeCheck.isTypeD(RegisterManager.instance.getRegisterData().type)) {
                calendar.set(Calendar.YEAR, calendar.get(Calendar.YEAR) - 40)
            } else {
                calendar.set(Calendar.YEAR, calendar.get(Calendar.YEAR) - 18)
            }
        }

        val minCalendar = Calendar.getInstance()
        minCalendar.set(Calendar.YEAR, minCalendar.get(Calendar.YEAR) - 80)

        val maxCalendar = Calendar.getInstance()
        maxCalendar.set(Calendar.YEAR, maxCalendar.get(Calendar.YEAR) - 18)

        // Each chosen date becomes a SetBirthday action; every opening of the picker adds a new
        // subscription to the activity's disposables.
        val birthdayEvents = showDateDialog(minCalendar, maxCalendar, calendar).map {
            SetBirthday(it)
        }
        birthdayEvents.bindTo(viewModel.action).addTo(disposables)
    }

    override fun initBinding() {
        super.initBinding()
        viewModel.bindModel(disposables) {
            bindState({ birthday2 }, {
                findViewById<TextView>(ViewIds.birthday).text = getDateFormat().format(this)
            }, {
                // Keeps the unset sentinel from being formatted as a date.
                filter { it > Long.MIN_VALUE }
            })
            // Shows the most specific non-empty part: for example an empty city and a state "X"
            // show "X", and country appears only when both are empty.
            bindState({ if (city2.isNotEmpty()) city2 else if (state2.isNotEmpty()) state2 else country2 }, {
                findViewById<TextView>(ViewIds.location).text = this
            })
            bindState({ avatar3 }, {
                GlideBuilder(findViewById<ImageView>(ViewIds.avatar), File(this)).apply {
                    setCircleCrop()
                }.display()
            }, {
                filter { it.isNotEmpty() }
            })
            // take(1) writes only the first value into the field, so later store updates,
            // including those caused by typing, don't call setText and reset the cursor.
            bindState({ username }, {
                findViewById<EditText>(ViewIds.username).setText(this)
            }, {
                doOnNext { Timber.e("username  $it") }.take(1)
            })
            bindState({ greetingWords2 }, {
                findViewById<EditText>(ViewIds.greetingWords).setText(this)
            }, {
                take(1)
            })
            bindState({ filledCount }, {
                updateStepIndicator(this)
            })
            // Next stays disabled until the store reports the basic info as complete.
            bindState({ basicInfoComplete }, {
                findViewById<TextView>(ViewIds.next).isEnabled = this
            })
        }
        viewModel.bindView(disposables) {
            bindAction({ clicks() }, findViewById<LinearLayout>(ViewIds.birthdayLayout), {
                showBirthdayPicker()
            })

            bindAction({ clicks() }, findViewById<LinearLayout>(ViewIds.locationLayout), {
                startActivity<ChooseAddressActivity>()
            })

            bindAction({ clicks() }, findViewById<TextView>(ViewIds.next), {
                goNext()
            })

            // Taps pass through the image permission request, then make sure storage directories
            // exist, before the popup opens.
            bindAction({
                clicks().requestImagePermission(this@RegisterInputInfoActivity)
                        .doOnNext {
                            StorageManager.ensureDirectories()
                        }
            }, findViewById<ImageView>(ViewIds.avatar), {
                avatarDialog.show()
            })

            bindEvent({
                // skip(1) drops the current text that textChanges emits on subscription, so only
                // real edits become SetUsernameEvent actions.
                textChanges().skip(1).map {
                    it.toString()
                }
            }, findViewById<EditText>(ViewIds.username), {
                SetUsernameEvent(this)
            })

            bindEvent({
                textChanges().skip(1).map {
                    it.toString()
                }
            }, findViewById<EditText>(ViewIds.greetingWords), {
                SetGreetingWords(this)
            })
        }

        // Choice 2 opens the camera; any other value, null included, opens the image picker.
        val avatarDialogDisposable = avatarDialog.choices().doOnNext {
            if (it != null && it == 2) {
                takePhotoHelper.takePhoto()
            } else {
                takePhotoHelper.pickImage()
            }
        }.subscribe()
        avatarDialogDisposable.addTo(disposables)

        // Each picked image becomes an AvatarSelectedEvent and closes the popup; the avatar3
        // binding above then shows it circle-cropped.
        val avatarEvents = takePhotoHelper.resultSubject.map {
            AvatarSelectedEvent(it)
        }.doOnNext {
            avatarDialog.dismiss()
        }
        avatarEvents.bindTo(viewModel.action).addTo(disposables)

        val userUpdatedDisposable = UserUpdatedEvent::class.java.toObservable().delay(300, TimeUnit.MILLISECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe { }
        userUpdatedDisposable.addTo(disposables)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Without this forwarding the helper never sees the camera or gallery result.
        takePhotoHelper.onActivityResult(requestCode, resultCode, data)
    }

    /**
     * On page 0 back leaves the screen; otherwise the flipper and the store index both step back
     * one page. The toolbar arrow uses this same path.
     */
    override fun onBackPressed() {
        if (viewModel.currentModel().filledCount == 0) {
            super.onBackPressed()
        } else {
            findViewById<TwoWayViewFlipper>(ViewIds.viewFlipper).showPrevious()
            viewModel.action.onNext(SetIndexEvent(viewModel.currentModel().filledCount - 1))
        }
    }

    override fun initView(savedInstanceState: Bundle?) {
        super.initView(savedInstanceState)
        findViewById<Toolbar>(ViewIds.toolbar).setNavigationIcon(R.mipmap.ic_back)
        findViewById<Toolbar>(ViewIds.toolbar).setNavigationOnClickListener {
            onBackPressed()
        }
        // Replays the stored page index onto a fresh flipper: filledCount 3 means three showNext
        // calls, leaving the fourth page shown. A fully complete profile jumps straight to
        // RegisterActivity.
        if (!flipperRestored) {
            for (i in 0 until viewModel.currentModel().filledCount) {
                findViewById<TwoWayViewFlipper>(ViewIds.viewFlipper).showNext()
            }
            flipperRestored = true

            if (viewModel.currentModel().fullInfoComplete) {
                startActivity<RegisterActivity>()
            }
        }

        // Gives the greeting field a Done action on the keyboard, with its raw input type set to
        // plain text.
        with(findViewById<EditText>(ViewIds.greetingWords)) {
            imeOptions = EditorInfo.IME_ACTION_DONE
        }
        with(findViewById<EditText>(ViewIds.greetingWords)) {
            setRawInputType(InputType.TYPE_CLASS_TEXT)
        }
    }

    companion object {
        /**
         * Lives in the companion, so it outlasts this activity and is shared by every instance for
         * the life of the process; once true, initView no longer replays the flipper.
         */
        private var flipperRestored = false
    }
}
