/*
 * Collects an email address, checks it is non-empty and well formed, and then opens
 * VerifyEmailActivity in verify mode with that address. Errors are posted as ErrorMessage events
 * on EventBus instead. It also closes itself when a ResetSuccess event arrives.
 */
package com.ixbeno.ui.register

import android.os.Bundle
import android.widget.EditText
import android.widget.TextView
import com.adgvcxz.DisposableUtil
import com.torririx.base.util.ErrorMessage
import com.torririx.base.util.extensions.EventBus
import com.torririx.base.util.extensions.ResourceUtils
import com.torririx.base.util.extensions.isValidEmail
import com.sudy.les.R
import com.ixbeno.ViewIds
import com.ixbeno.ui.base.EmptyActivity
import com.ixbeno.ui.setting.email.VerifyEmailActivity
import com.ixbeno.utils.ResetSuccess
import org.jetbrains.anko.startActivity

class InputEmailActivity : EmptyActivity() {

    override val layoutId: Int = R.layout.ac_input_email
    /**
     * Starts from the string resource and is replaced by any value passed to setPageTitle, which
     * getPageTitle then returns.
     */
    private var title: String? = ResourceUtils.getString(R.string.input_email)

    override fun setPageTitle(title: String?) {
        this.title = title
    }

    override fun getPageTitle(): String? = title



    override fun initView(savedInstanceState: Bundle?) {
        super.initView(savedInstanceState)

        this.findViewById<TextView>(ViewIds.ac_input_email_submit).setOnClickListener {
            val email = findViewById<EditText>(ViewIds.ac_input_email_email)
            val emailStr = email.text.toString()
            // Empty input is checked first, so a blank field shows the prompt rather than the
            // format error.
            if (emailStr.isEmpty()) {
                EventBus.post(ErrorMessage(ResourceUtils.getString(R.string.please_input_email_address)))
            } else if (!emailStr.isValidEmail()) {
                EventBus.post(ErrorMessage(ResourceUtils.getString(R.string.email_format_incorrect)))
            } else {
                // "data" carries the mode and "data1" carries the entered address.
                startActivity<VerifyEmailActivity>("data" to VerifyEmailActivity.verifyMode(), "data1" to emailStr)
            }
        }

        // Close this screen once the reset has completed
        val d = EventBus.toObservable(ResetSuccess::class.java).subscribe {
            finish()
        }
        // Adds the subscription to disposables so that it is released along with the rest of that
        // collection.
        DisposableUtil.addTo(d, disposables)
    }

}
