/*
 * Wraps an inflated layout in a MaterialDialog as a custom view without vertical padding, and lets
 * subclasses fill it in before it is shown. Subclasses must override getWidth and either
 * onViewCreated or initView, because show calls both and the defaults throw.
 */
package com.ixbeno.dialog

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.afollestad.materialdialogs.MaterialDialog
import com.afollestad.materialdialogs.customview.customView

open class BaseCustomDialog(context: Context, layoutId: Int) {
    private val view = LayoutInflater.from(context).inflate(layoutId, null, false)
    val dialog = MaterialDialog(context)
            .also { dialog ->
                dialog.customView(null, view, noVerticalPadding = true)
                // Dismissing disposes disposables, and a CompositeDisposable stays disposed, so
                // anything added after a dismiss is disposed at once, even on a later show.
                dialog.setOnDismissListener { disposables.dispose() }
            }
    val disposables: io.reactivex.disposables.CompositeDisposable by lazy { io.reactivex.disposables.CompositeDisposable() }

    open fun onViewCreated(view: View): Unit = view.initView()
    // The hook some dialogs override instead of onViewCreated.
    open fun View.initView(): Unit = throw NullPointerException()
    open fun getWidth(): Int = throw NullPointerException()

    fun show() {
        onViewCreated(view)
        dialog.show()
        // A positive width resizes the window, keeping its horizontal padding
        if (getWidth() > 0) {
            val decorView = dialog.window!!.decorView
            val paddingLeft = decorView.paddingLeft
            val paddingRight = decorView.paddingRight
            // For example, a getWidth of 600 with 24 px of decor padding on each side gives a 648
            // px window.
            dialog.window?.setLayout(getWidth() + paddingLeft + paddingRight, ViewGroup.LayoutParams.WRAP_CONTENT)
        }
    }

    fun dismiss() {
        dialog.dismiss()
    }

    fun dismissDialog() = dismiss()
}
