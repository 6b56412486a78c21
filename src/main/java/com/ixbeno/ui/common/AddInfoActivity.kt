/*
 * Runs a paged form where the user picks profile details, sends each choice to the view model and
 * closes once the data is saved. Tag groups and list dialogs turn each pick into an event pushed
 * into viewModel.action. Values from the view model are bound back to text views, and the screen
 * finishes when addInfoSucceed emits true. A view flipper holds the pages: Next moves forward
 * until the last page and then sends SubmitInfo, while both back paths step back or leave.
 * pageIndex and lastClickTime are shared by all three navigation paths.
 */
package com.ixbeno.ui.common

import android.os.Bundle
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.adgvcxz.IEvent
import com.afollestad.materialdialogs.MaterialDialog
import com.afollestad.materialdialogs.list.listItems
import com.google.firebase.analytics.FirebaseAnalytics
import com.torririx.base.util.DefaultPrefs
import com.torririx.base.util.extensions.ResourceUtils
import com.torririx.base.util.extensions.toObservable
import com.jakewharton.rxbinding3.view.clicks
import com.sudy.les.R
import com.ixbeno.UserService
import com.ixbeno.ViewIds
import com.ixbeno.ui.base.BaseActivity
import com.ixbeno.utils.EventNames
import com.ixbeno.utils.GoToLogin
import com.ixbeno.utils.SetBodyType
import com.ixbeno.utils.SetChildren
import com.ixbeno.utils.SetDrinking
import com.ixbeno.utils.SetEthnicity
import com.ixbeno.utils.SetEyeColor
import com.ixbeno.utils.SetHairColor
import com.ixbeno.utils.SetHeight
import com.ixbeno.utils.SetLive
import com.ixbeno.utils.SetLooking
import com.ixbeno.utils.SetSmoking
import com.ixbeno.utils.SubmitInfo
import com.ixbeno.utils.Translator
import com.ixbeno.utils.ex.app
import com.ixbeno.widgets.TagGroup
import com.ixbeno.widgets.TwoWayViewFlipper
import com.adgvcxz.toBind
import com.adgvcxz.toEvents
import com.adgvcxz.addTo
import com.ixbeno.utils.ex.app
import com.adgvcxz.DisposableUtil

class AddInfoActivity : BaseActivity<CompleteInfoViewModel, AddInfoModel>() {

    /**
     * Tracks which child of the flipper is showing, so it must change in step with every showNext
     * or showPrevious call, or Next and Back will misjudge the first and last page.
     */
    var pageIndex: Int = 0
    /**
     * Time of the last accepted navigation tap, shared by Next, the back icon and the system back
     * key; a tap within 180 ms of it is ignored. For example, taps at 1000 ms and 1150 ms differ
     * by 150, which is not over 180, so the second tap is dropped.
     */
    var lastClickTime = 0L

    override val viewModel = CompleteInfoViewModel()
    override val layoutId = R.layout.activity_add_info

    override fun initBinding() {
        DisposableUtil.addTo(viewModel.toBind {
            section {
                // Drops repeated values, so a text view is only rewritten when its value changes.
                filter { distinctUntilChanged() }
                item {
                    value { children }
                    behavior { findViewById<TextView>(ViewIds.children).text = it }
                }
                item {
                    value { height }
                    behavior { findViewById<TextView>(ViewIds.height).text = it }
                }
                item {
                    // The stored ethnicity is the Translator value chosen in the dialog below, not
                    // the shown label, so it is passed back through translateEthnicity for
                    // display.
                    value { Translator.translateEthnicity(ethnicity) }
                    behavior { findViewById<TextView>(ViewIds.ethnicity).text = it }
                }
            }
            section {
                // Lets only true through, so finish() runs after a successful submit and false is
                // ignored.
                filter { filter { it } }
                item {
                    value { addInfoSucceed }
                    behavior { finish() }
                }
            }
        }, disposables)

        DisposableUtil.addTo(viewModel.toEvents {
            section {
                observable { clicks() }
                actionItem {
                    view = findViewById<LinearLayout>(ViewIds.childrenLayout)
                    action {
                        val dialog = MaterialDialog(this@AddInfoActivity)
                        dialog.title(R.string.children)
                        // Children is sent as the shown text itself, unlike height, which sends
                        // the list position, and ethnicity, which sends a Translator value.
                        dialog.listItems(R.array.children) { _, index, text ->
                            viewModel.action.onNext(SetChildren(text.toString()))
                        }
                        dialog.show()
                    }
                }

                actionItem {
                    view = findViewById<LinearLayout>(ViewIds.heightLayout)
                    action {
                        val dialog = MaterialDialog(this@AddInfoActivity)
                        dialog.title(R.string.height)
                        // The view model receives the position in R.array.height, so the order of
                        // that array defines the meaning of each value.
                        dialog.listItems(R.array.height) { _, index, _ ->
                            viewModel.action.onNext(SetHeight(index))
                        }
                        dialog.show()
                    }
                }

                actionItem {
                    view = findViewById<LinearLayout>(ViewIds.ethnicityLayout)
                    action {
                        val dialog = MaterialDialog(this@AddInfoActivity)
                        dialog.title(R.string.ethnicity)
                        dialog.listItems(R.array.ethnicity) { _, index, _ ->
                            viewModel.action.onNext(SetEthnicity(Translator.ethnicity[index]))
                        }
                        dialog.show()
                    }
                }
            }
        }, disposables)

        // Any GoToLogin event closes this screen; the subscription is kept in disposables with the
        // others.
        val goToLoginDisposable = GoToLogin::class.java.toObservable()
                .subscribe { finish() }
        goToLoginDisposable.addTo(disposables)
    }

    override fun onBackPressed() {
        // Presses within 180 ms of the last accepted tap are swallowed, including one that would
        // leave the screen.
        if (System.currentTimeMillis() - lastClickTime > 180) {
            lastClickTime = System.currentTimeMillis()
            if (pageIndex > 0) {
                pageIndex--
                findViewById<TwoWayViewFlipper>(ViewIds.viewFlipper).showPrevious()
            } else {
                super.onBackPressed()
            }
        }

    }

    override fun initView(savedInstanceState: Bundle?) {
        // Each tag's position is mapped through the matching Translator list, which must follow
        // the same order as its string array.
        setupTagGroup(findViewById(ViewIds.liveStatus), ResourceUtils.getStringArray(R.array.live), { SetLive(Translator.live[it]) })
        setupTagGroup(findViewById(ViewIds.lookingFor), ResourceUtils.getStringArray(R.array.looking_for), { SetLooking(Translator.looking[it]) })
        setupTagGroup(findViewById(ViewIds.bodyType), ResourceUtils.getStringArray(R.array.body_type), { SetBodyType(Translator.body[it]) })
        setupTagGroup(findViewById(ViewIds.hairColor), ResourceUtils.getStringArray(R.array.hair_color), { SetHairColor(Translator.hair[it]) })
        setupTagGroup(findViewById(ViewIds.eyeColor), ResourceUtils.getStringArray(R.array.eye_color), { SetEyeColor(Translator.eye[it]) })
        setupTagGroup(findViewById(ViewIds.drinking), ResourceUtils.getStringArray(R.array.drinking), { SetDrinking(Translator.drinking[it]) })
        setupTagGroup(findViewById(ViewIds.smoking), ResourceUtils.getStringArray(R.array.smoking), { SetSmoking(Translator.smoking[it]) })

        val nextButton = findViewById<TextView>(ViewIds.next)
        val nextDisposable = nextButton.clicks()
                .filter { System.currentTimeMillis() - lastClickTime > 180 }
                .subscribe {
                    lastClickTime = System.currentTimeMillis()
                    // The last page is childCount - 1. With 3 pages, Next at index 0 or 1 flips
                    // forward, and at index 2 it submits; the result comes back through the
                    // addInfoSucceed binding.
                    if (pageIndex < findViewById<TwoWayViewFlipper>(ViewIds.viewFlipper).childCount - 1) {
                        findViewById<TwoWayViewFlipper>(ViewIds.viewFlipper).showNext()
                        pageIndex++
                    } else {
                        viewModel.action.onNext(SubmitInfo)
                    }
                }
        nextDisposable.addTo(disposables)

        val backButton = findViewById<ImageView>(ViewIds.back)
        // Works like onBackPressed, except that on the first page it calls finish() directly.
        backButton.setOnClickListener {
            if (System.currentTimeMillis() - lastClickTime > 180) {
                lastClickTime = System.currentTimeMillis()
                if (pageIndex > 0) {
                    pageIndex--
                    findViewById<TwoWayViewFlipper>(ViewIds.viewFlipper).showPrevious()
                } else {
                    finish()
                }
            }
        }

        val enterCompleteInfo = EventNames.getEnterCompleteInfo()
        val daddy = UserService.instance.isDaddy()
        val firebaseAnalytics = FirebaseAnalytics.getInstance(app)
        // Log the first visit to this screen only once
        if (!DefaultPrefs.instance.getBoolean(enterCompleteInfo, false)) {
            val editor = DefaultPrefs.instance.edit()
            editor.putBoolean(enterCompleteInfo, true)
            editor.apply()
            if (!daddy) {
                firebaseAnalytics.logEvent("${enterCompleteInfo}_Baby", null)
            } else if (daddy) {
                firebaseAnalytics.logEvent("${enterCompleteInfo}_Daddy", null)
            }
        }
    }


    /**
     * Adds the labels as tags. A tap finds the tag's position by its text, clears every check and
     * marks only that tag, which makes the group single-choice. Then it sends the event built by
     * onSelect.
     */
    private fun setupTagGroup(tagGroup: TagGroup, items: Array<String>, onSelect: (Int) -> IEvent) {
        tagGroup.addTags(items.toList(), true)
        tagGroup.setOnTagClickListener {
            items.indexOf(it)
                    .takeIf { it in 0..(items.size - 1) }
                    ?.let {
                        tagGroup.getTagViews().forEach { it.checked = false }
                        tagGroup[it].checked = true
                        viewModel.action.onNext(onSelect(it))
                    }
        }
    }

}
