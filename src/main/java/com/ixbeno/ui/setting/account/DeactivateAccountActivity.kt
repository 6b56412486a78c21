/*
 * Collects deactivation reasons from six check-box rows, plus optional feedback text, and sends
 * them in a Deactivate request. On success it logs the user out and restarts the app at the login
 * screen. checkBoxes, layouts and reasons are parallel lists matched by index: row i toggles box
 * i, and a checked box i adds reasons[i]. The submit handler rejects an empty selection before any
 * request is made, and the request subscription is tied to the activity's disposables.
 */
package com.ixbeno.ui.setting.account

import android.os.Bundle
import com.adgvcxz.addTo
import android.os.Handler
import android.view.View
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.TextView
import com.google.android.material.checkbox.MaterialCheckBox
import com.torririx.base.util.ErrorMessage
import com.torririx.base.util.SuccessMessage
import com.torririx.base.util.extensions.EventBus
import com.torririx.base.util.extensions.ResourceUtils
import com.torririx.base.util.extensions.handleErrors
import com.sudy.les.R
import com.ixbeno.UserService
import com.ixbeno.ViewIds
import com.ixbeno.content.request.Deactivate
import com.ixbeno.network.ApiThrowable
import com.ixbeno.ui.base.ActivityPresenter
import com.ixbeno.ui.base.BaseActivity
import com.ixbeno.ui.base.BaseViewModel
import com.ixbeno.ui.register.LoginActivity
import com.ixbeno.utils.ex.loading
import org.jetbrains.anko.startActivity

class DeactivateAccountActivity : BaseActivity<BaseViewModel, ActivityPresenter>() {

    override val layoutId = R.layout.ac_deactivate_account
    override val viewModel = BaseViewModel()

    /**
     * Lazy, so the views are looked up on first access inside initView rather than at
     * construction, when the activity has no view hierarchy yet.
     */
    private val checkBoxes by lazy {
        listOf<MaterialCheckBox>(
            findViewById(ViewIds.checkBox1),
            findViewById(ViewIds.checkBox2),
            findViewById(ViewIds.checkBox3),
            findViewById(ViewIds.checkBox4),
            findViewById(ViewIds.checkBox5),
            findViewById(ViewIds.checkBox6)
        )
    }

    private val layouts by lazy {
        listOf<LinearLayout>(
            findViewById(ViewIds.layout1),
            findViewById(ViewIds.layout2),
            findViewById(ViewIds.layout3),
            findViewById(ViewIds.layout4),
            findViewById(ViewIds.layout5),
            findViewById(ViewIds.layout6)
        )
    }

    /**
     * The order must match checkBoxes and layouts, because a checked box at index i is sent as the
     * text at index i. These strings go to the server as written, not from resources.
     */
    private val reasons = listOf(
        "I have found an ideal match",
        "I didn't find what I wanted",
        "I didn't feel safe",
        "This is not working for me",
        "I'm taking a break from the site",
        "I'd rather not say"
    )

    override fun initView(savedInstanceState: Bundle?) {
        super.initView(savedInstanceState)
        supportActionBar?.title = ResourceUtils.getString(R.string.deactivate_account)

        // a click on a row toggles the check box of that row
        checkBoxes.zip(layouts).forEach {
            it.second.setOnClickListener(ToggleClickListener(it))
        }

        findViewById<View>(ViewIds.success).visibility = View.GONE

        findViewById<TextView>(ViewIds.submit).setOnClickListener {
            val selectedReasons = checkBoxes.withIndex().filter {
                it.value.isChecked
            }.map {
                reasons[it.index]
            }.joinToString(",")

            // This is empty only when no box is checked, because every reason string is non-empty.
            // The feedback field may be left blank.
            if (selectedReasons.isEmpty()) {
                EventBus.post(ErrorMessage(ResourceUtils.getString(R.string.please_input_deactivate_reason_)))
                return@setOnClickListener
            }

            val feedback = findViewById<EditText>(ViewIds.feedback).text.toString()
            // An ApiThrowable is reported with the same "please input a reason" text as the local
            // check; any other error shows the generic deactivate-failed message.
            Deactivate(selectedReasons, feedback).request().loading().handleErrors {
                EventBus.post(ErrorMessage(ResourceUtils.getString(
                    if (it is ApiThrowable) R.string.please_input_deactivate_reason_
                    else R.string.deactivate_failed
                )))
            }.subscribe {
                EventBus.post(SuccessMessage(ResourceUtils.getString(R.string.deactivate_success)))
                // Waits 1000 ms after the success message before acting. It then logs out first,
                // finishes this activity and every activity below it in the task, and starts
                // LoginActivity, so Back cannot return to the signed-in screens.
                Handler().postDelayed({
                    UserService.instance.logout()
                    finishAffinity()
                    startActivity<LoginActivity>()
                }, 1000)
            }.let {
                // bind the subscription to the activity's disposables
                it.addTo(disposables)
            }
        }
    }

    /**
     * Flips the check box of its pair. The row it is attached to comes from the same zip position,
     * so tapping anywhere on a row toggles that row's box.
     */
    private class ToggleClickListener(private val pair: Pair<MaterialCheckBox, LinearLayout>) : View.OnClickListener {
        override fun onClick(v: View) {
            pair.first.isChecked = !pair.first.isChecked
        }
    }

}
