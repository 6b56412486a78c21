/*
 * Builds a coin-spend confirmation dialog that shows the feature title, its cost and the user's
 * current balance, and reports the user's choice as a one-shot stream. The cancel and buy clicks
 * each emit one action, complete the stream and dismiss the dialog. While the dialog is open,
 * UpdateCoins events rewrite the balance text. Every subscription goes into one
 * CompositeDisposable that is disposed on dismiss. The caller must subscribe to the stream that
 * showDialog returns before the user taps, or it misses the result.
 */
package com.ixbeno.dialog

import android.content.Context
import android.widget.TextView
import com.adgvcxz.DisposableUtil
import com.afollestad.materialdialogs.MaterialDialog
import com.afollestad.materialdialogs.callbacks.onDismiss
import com.afollestad.materialdialogs.customview.customView
import com.torririx.base.dialog.DialogResult as DialogAction
import com.torririx.base.util.extensions.string
import com.torririx.base.util.extensions.toObservable
import com.jakewharton.rxbinding3.view.clicks
import com.sudy.les.R
import com.ixbeno.ViewIds
import com.ixbeno.utils.CoinManager
import com.ixbeno.utils.UpdateCoins
import io.reactivex.Observable
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.subjects.PublishSubject
import io.reactivex.subjects.Subject

class FeatureDialog(private val context: Context,
                    title: String,
                    spend: String
) {
    private val disposables = CompositeDisposable()
    /**
     * Serialized so that onNext and onComplete from the click handlers cannot overlap. As a
     * PublishSubject it replays nothing, so a late subscriber never sees an earlier choice.
     */
    private val actions: Subject<DialogAction> = PublishSubject.create<DialogAction>().toSerialized()
    private val dialog = MaterialDialog(context).apply {
        customView(R.layout.dialog_feature)
        onDismiss { disposables.dispose() }
        findViewById<TextView>(ViewIds.title).text = title
        findViewById<TextView>(ViewIds.spendCoins).text = spend
        val userAccountCoins = CoinManager.coins
        findViewById<TextView>(ViewIds.accountCoins).text = "$userAccountCoins " + R.string.coins.string
        findViewById<TextView>(ViewIds.cancel).clicks()
                .subscribe {
                    actions.onNext(DialogAction.NegativeResult.Instance)
                    // The stream completes right after the single action, so a second click before
                    // dismissal emits nothing, because a completed subject drops further events.
                    actions.onComplete()
                    this.dismiss()
                }.apply { DisposableUtil.addTo(this, disposables) }
        findViewById<TextView>(ViewIds.buy).clicks()
                .subscribe {
                    actions.onNext(DialogAction.PositiveResult.Instance)
                    actions.onComplete()
                    this.dismiss()
                }.apply { DisposableUtil.addTo(this, disposables) }
        // keep the shown balance in sync with coin updates
        UpdateCoins::class.java.toObservable()
            .subscribe {
                findViewById<TextView>(ViewIds.accountCoins).text = (
                        (CoinManager.coins ?: "") + " " + R.string.coins.string
                )
            }.apply { DisposableUtil.addTo(this, disposables) }
    }

    fun showDialog() : Observable<DialogAction> {
        dialog.show()
        // a zero balance may not be loaded yet, so fetch it once
        if (CoinManager.coins == "0") {
            CoinManager
                .getCoin()
                .subscribe()
                .apply { DisposableUtil.addTo(this, disposables) }
        }
        return actions
    }
}
