/*
 * Follows the same show flow as the custom dialog but is built on an AppCompat AlertDialog. After
 * showing, it makes the window background transparent, so only the inflated layout's own
 * background is visible. Subclasses must override getWidth and either onViewCreated or initView,
 * since show calls both and the defaults throw.
 */
package com.ixbeno.dialog

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AlertDialog

open class BaseTranslateDialog(context: Context, layoutId: Int) {
    private val view = LayoutInflater.from(context).inflate(layoutId, null, false)
    val dialog = AlertDialog.Builder(context)
            .setView(view)
            .create()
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
            // getWidth is read twice. For example, 500 with 20 px of padding on each side sets a
            // 540 px window.
            dialog.window?.setLayout(getWidth() + paddingLeft + paddingRight, ViewGroup.LayoutParams.WRAP_CONTENT)
        }
        dialog.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
    }
}
