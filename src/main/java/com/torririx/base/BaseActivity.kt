/*
 * Base activity that sets its layout, makes an optional toolbar the action bar with an up button
 * that calls onBackPressed, and tints an optional refresh layout. It then calls the restoreState,
 * initView and initBinding hooks in that order. Subscriptions go into one lazily created
 * CompositeDisposable, which every alias property and function returns and onDestroy disposes. The
 * page title lives in toolbarTitle and is copied to the action bar whenever it is set.
 */
package com.torririx.base

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import androidx.lifecycle.Lifecycle
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.adgvcxz.AFViewModel
import com.adgvcxz.IModel
import com.afollestad.materialdialogs.MaterialDialog
import com.torririx.base.util.extensions.DialogFactory
import com.torririx.base.util.extensions.ResourceUtils
import com.adgvcxz.addTo
import com.jakewharton.rxbinding3.appcompat.navigationClicks
import io.reactivex.disposables.CompositeDisposable

abstract class BaseActivity<V : AFViewModel<M>, M : IModel> : AppCompatActivity() {

    open var toolbarTitle: String? = null
        set(value) {
            // A null title shows as an empty string; when there is no action bar, only the field
            // changes.
            field = value
            supportActionBar?.setTitle(value ?: "")
        }

    val disposables: CompositeDisposable by lazy {
        CompositeDisposable()
    }

    // The name some screens use for disposables.
    val compositeDisposable get() = disposables
    val scope get() = disposables
    val disposable get() = disposables
    val disposeBag get() = disposables

    /**
     * The property disposables already compiles to getDisposables(), so this function needs a
     * different JVM name.
     */
    @JvmName("disposableSet")
    fun getDisposables() = disposables

    @JvmName("disposablesValue")
    fun disposables() = disposables

    val loadingDialog: MaterialDialog by lazy { DialogFactory.createLoadingDialog(this) }
    abstract val viewModel: V
    abstract val layoutId: Int

    // Activity has a final isResumed() of its own, so this getter takes another JVM name
    @get:JvmName("isLifecycleResumed")
    val isResumed: Boolean get() = lifecycle.currentState.isAtLeast(Lifecycle.State.RESUMED)
    /**
     * True in both STARTED and RESUMED, since isAtLeast compares against the lifecycle state
     * order.
     */
    val isStarted: Boolean get() = lifecycle.currentState.isAtLeast(Lifecycle.State.STARTED)
    /** The name some screens check isResumed by. */
    fun isActive() = isResumed

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setContentView(layoutId)

        findViewById<Toolbar>(R.id.toolbar)?.let {
            setSupportActionBar(it)

            supportActionBar?.setDisplayHomeAsUpEnabled(true)

            // Each up-button click goes back; the subscription ends when onDestroy disposes the
            // disposables.
            it.navigationClicks()
                    .subscribe { onBackPressed() }
                    .addTo(disposables)
        }
        supportActionBar?.setTitle(getPageTitle() ?: "")

        findViewById<SwipeRefreshLayout>(R.id.refreshLayout)?.setColorSchemeColors(
                ResourceUtils.getColor(R.color.refresh_circle)
        )

        // The hooks run after the toolbar and title are set up, so subclasses can change them
        // here.
        restoreState(savedInstanceState)
        initView(savedInstanceState)
        initBinding()
    }

    // The title shown in the action bar (toolbarTitle unless a screen overrides these).
    open fun setPageTitle(title: String?) {
        toolbarTitle = title
    }

    open fun getPageTitle(): String? = toolbarTitle

    open fun restoreState(savedInstanceState: Bundle?) = Unit

    open fun initView(savedInstanceState: Bundle?) = Unit

    open fun initBinding() = Unit

    override fun onDestroy() {
        super.onDestroy()

        disposables.dispose()
    }
}
