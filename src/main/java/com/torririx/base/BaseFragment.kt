/*
 * Fragment base that inflates layoutId, then, once the activity is created, runs the initView,
 * initLayout, initBindLayout and initBinding hooks on the view and subscribes to the view model's
 * model stream. Subscriptions live in a CompositeDisposable that is recreated on each
 * onCreateView, cleared in onDestroyView and disposed in onDestroy.
 */
package com.torririx.base

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import com.adgvcxz.AFViewModel
import com.adgvcxz.addTo
import com.adgvcxz.IModel
import com.afollestad.materialdialogs.MaterialDialog
import com.torririx.base.util.extensions.DialogFactory
import io.reactivex.disposables.CompositeDisposable

/**
 * Base Fragment class. Use it to inherit all your app fragments in case you need custom
 * implementation.
 *
 * You have to specify required [viewModel] and [layoutId].
 */
abstract class BaseFragment<V : AFViewModel<M>, M : IModel> : Fragment() {

    lateinit var disposables: CompositeDisposable

    /** The name some fragments use for [disposables]. */
    val compositeDisposable get() = disposables
    abstract val viewModel: V
    abstract val layoutId: Int

    /**
     * Null when the fragment has no activity at first access, and lazy keeps that first result.
     */
    private val loadingDialog: MaterialDialog? by lazy { activity?.let(DialogFactory::createLoadingDialog) }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View? {
        disposables = CompositeDisposable()
        // With a null parent, the layout params on the XML root are not resolved against
        // container.
        return inflater.inflate(layoutId, null, false)
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)

        view?.let {
            initView(it)
            it.initLayout()
            it.initBindLayout()
            initBinding(it)
        }

        viewModel.model.subscribe().addTo(disposables)
    }

    open fun initView(layout: View) = Unit

    open fun View.initLayout() = Unit

    open fun View.initBindLayout() = Unit

    open fun initBinding(layout: View) = Unit

    override fun onDestroy() {
        super.onDestroy()

        // The isInitialized check covers a fragment destroyed without onCreateView ever running.
        if (::disposables.isInitialized) {
            disposables.dispose()
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()

        if (::disposables.isInitialized) {
            // Clear, unlike dispose, leaves the container usable after the view is torn down.
            disposables.clear()
        }
    }
}
