/*
 * Base activity that hides the soft keyboard when the user touches outside the focused text field.
 * It also listens to app-wide event streams for error and success messages, the loading dialog and
 * like or visitor counts. Each subscription is created in onCreate and added to `disposables`.
 * Subclasses can override canShowToasts to stop message popups, or override
 * hideKeyboardOnTouchOutside to change keyboard handling.
 */
package com.ixbeno.ui.base

import android.content.Context
import android.graphics.Rect
import android.os.Bundle
import android.view.MotionEvent
import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import androidx.appcompat.app.AlertDialog
import com.adgvcxz.AFViewModel
import com.adgvcxz.IModel
import com.adgvcxz.addTo
import com.andrognito.flashbar.Flashbar
import com.torririx.base.util.ErrorMessage
import com.torririx.base.util.ShowLoadingEvent
import com.torririx.base.util.SuccessMessage
import com.torririx.base.util.extensions.ResourceUtils
import com.torririx.base.util.extensions.eventBus
import com.sudy.les.R
import com.ixbeno.utils.LikeVisitorBar
import com.ixbeno.utils.LikeVisitorCountChanged
import io.reactivex.android.schedulers.AndroidSchedulers
import java.util.concurrent.TimeUnit

abstract class BaseActivity<V : AFViewModel<M>, M : IModel> : com.torririx.base.BaseActivity<V, M>() {

    /**
     * Acts only on ACTION_DOWN. It compares the raw screen position of the touch with the focused
     * EditText's global visible rectangle. A touch outside that rectangle clears focus and hides
     * the keyboard. A touch inside it, or focus on a view that is not an EditText, changes
     * nothing.
     */
    open fun hideKeyboardOnTouchOutside(event: MotionEvent) {
        if (event.action == MotionEvent.ACTION_DOWN) {
            currentFocus?.let {
                if (it is EditText) {
                    val rect = Rect()
                    it.getGlobalVisibleRect(rect)
                    if (!rect.contains(event.rawX.toInt(), event.rawY.toInt())) {
                        it.clearFocus()
                        val imm = getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
                        imm.hideSoftInputFromWindow(it.windowToken, 0)
                    }
                }
            }
        }
    }

    override fun dispatchTouchEvent(event: MotionEvent): Boolean {
        // Runs before normal dispatch, so the touch still reaches its target view.
        hideKeyboardOnTouchOutside(event)
        return super.dispatchTouchEvent(event)
    }

    override fun initView(savedInstanceState: Bundle?) {
        viewModel.model.subscribe().addTo(disposables)
    }

    open fun canShowToasts() = true

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        viewModel.model.subscribe().addTo(disposables)

        // An error is shown only while the activity is resumed, canShowToasts allows it and its
        // message is not empty. throttleFirst keeps only the first error in each 1.5-second window
        // and drops the rest. For example, three errors sent 0.2 s apart show only the first.
        ErrorMessage::class.java.eventBus()
                .filter { isResumed && canShowToasts() && it.message.isNotEmpty() }
                .throttleFirst(1500L, TimeUnit.MILLISECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe {
                    // The alert flag picks a modal dialog with an OK button. Otherwise a top
                    // Flashbar shows for 2.5 seconds.
                    if (it.alert) AlertDialog.Builder(this).setMessage(it.message).setPositiveButton(R.string.ok, null).show()
                    else Flashbar.Builder(this)
                            .gravity(Flashbar.Gravity.TOP)
                            .duration(2500)
                            .castShadow(false)
                            .backgroundColor(ResourceUtils.getColor(R.color.c55))
                            .message(it.message)
                            .build()
                            .show()
                }
                .addTo(disposables)

        // Uses the same gating and throttling as errors but without the empty-message check.
        SuccessMessage::class.java.eventBus()
                .filter { isResumed && canShowToasts() }
                .throttleFirst(1500L, TimeUnit.MILLISECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe {
                    Flashbar.Builder(this)
                            .gravity(Flashbar.Gravity.TOP)
                            .duration(2500)
                            .castShadow(false)
                            .backgroundColor(ResourceUtils.getColor(R.color.c56))
                            .message(it.message)
                            .build()
                            .show()
                }
                .addTo(disposables)

        ShowLoadingEvent::class.java.eventBus()
                .filter { !it.isLoading || (hasWindowFocus() && isResumed) }
                .distinctUntilChanged()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe {
                    // The isShowing checks stop a second show or a dismiss of a dialog that is not
                    // showing. isStarted is checked again on the main thread.
                    if (isStarted && it.isLoading && !loadingDialog.isShowing) {
                        loadingDialog.show()
                    } else if (!it.isLoading && loadingDialog.isShowing) {
                        loadingDialog.dismiss()
                    }
                }
                .addTo(disposables)

        // Only positive counts pass. isResumed is checked after the switch to the main thread, so
        // it reflects the state when the event is delivered.
        LikeVisitorCountChanged::class.java.eventBus()
                .filter { it.value.count > 0 }
                .observeOn(AndroidSchedulers.mainThread())
                .filter { isResumed }
                .subscribe {
                    LikeVisitorBar.show(this, it.value)
                }.addTo(disposables)
    }

    override fun onPause() {
        super.onPause()
    }

    override fun onResume() {
        super.onResume()
    }

    override fun onStart() {
        super.onStart()
    }

    companion object

}
