/*
 * Builds the email login popup and wires its views to Rx streams added to disposables. A text
 * change in either field runs LoginInputWatcher, which decides whether Next is enabled. A tap on
 * Next runs LoginSubmitListener, which reads both fields into an EmailLogin and pushes it on
 * action. The eye icon toggles password visibility. Callers get each submission paired with the
 * window from showForLogin.
 */
package com.ixbeno.dialog

import android.content.Intent
import android.os.Build
import android.text.method.LinkMovementMethod
import android.widget.EditText
import android.widget.ImageView
import android.widget.PopupWindow
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import com.adgvcxz.addTo
import com.jakewharton.rxbinding3.view.clicks
import com.jakewharton.rxbinding3.widget.textChanges
import com.sudy.les.R
import com.ixbeno.ViewIds
import com.ixbeno.ui.register.InputEmailActivity
import com.ixbeno.utils.EmailLogin
import com.ixbeno.utils.ex.hideKeyboard
import io.reactivex.Observable
import io.reactivex.subjects.PublishSubject

class EmailLoginPopup(activity: AppCompatActivity) : BasePopWindow(activity, R.layout.pop_login) {
    /**
     * Serialized, so emissions from different click callbacks reach subscribers one at a time.
     */
    internal val action = PublishSubject.create<EmailLogin>().toSerialized()

    init {
        val contentView = window.contentView
        // On Xiaomi devices the email field gets a link movement method and long presses are swallowed
        if (Build.MANUFACTURER.toLowerCase() == "xiaomi") {
            contentView.findViewById<EditText>(ViewIds.email).movementMethod =
                LinkMovementMethod.getInstance()
            contentView.findViewById<EditText>(ViewIds.email).setOnLongClickListener(
                ConsumeLongClickListener
            )
        }

        // Next starts disabled. textChanges emits the current text on subscribe, so the watcher
        // below also runs once during setup and decides the first state.
        contentView.findViewById<TextView>(ViewIds.next).isEnabled = false
        // doOnNext plus an empty subscribe runs the listener on each tap. The listener checks
        // nothing itself, so the enabled state of Next is the only guard on what gets submitted.
        contentView.findViewById<TextView>(ViewIds.next).clicks().doOnNext(LoginSubmitListener(contentView, this))
            .subscribe().addTo(disposables)
        // Both fields feed one watcher, because every rule depends on the two values together.
        Observable.merge(
            contentView.findViewById<EditText>(ViewIds.email).textChanges(),
            contentView.findViewById<EditText>(ViewIds.password).textChanges()
        ).subscribe(
            LoginInputWatcher(contentView)
        ).addTo(disposables)

        contentView.findViewById<TextView>(ViewIds.forgot).setOnClickListener {
            activity.startActivity(Intent(activity, InputEmailActivity::class.java))
        }
        contentView.findViewById<ImageView>(ViewIds.close).setOnClickListener {
            activity.hideKeyboard()
            window.dismiss()
        }
        contentView.findViewById<ImageView>(ViewIds.eye).clicks().subscribe(
            PasswordVisibilityListener(
                contentView
            )
        ).addTo(disposables)
    }

    /**
     * Shows the window, then pairs each later submission with the window so the subscriber can
     * dismiss it. Because action is a PublishSubject, taps made before subscribing are not
     * replayed.
     */
    fun showForLogin(): Observable<Pair<EmailLogin, PopupWindow>> {
        show()
        return action.map {
            return@map it to window
        }
    }

}
