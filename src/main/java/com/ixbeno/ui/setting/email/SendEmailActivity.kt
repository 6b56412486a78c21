/*
 * Shows an email address and code held by EmailVerifyViewModel, and lets the user copy either one
 * or open an email to that address with the code in the body. initView styles the send button and
 * makes the contact name inside the description clickable, which opens a private chat. initBinding
 * first connects model fields to text views, then turns button clicks into actions that each check
 * the current model, and last sends InitEvent to the view model. Every subscription is added to
 * disposables.
 */
package com.ixbeno.ui.setting.email

import com.adgvcxz.toBind
import com.adgvcxz.toEvents
import android.os.Bundle
import com.adgvcxz.addTo
import com.torririx.base.util.SuccessMessage
import com.torririx.base.util.extensions.EventBus
import com.torririx.base.util.extensions.ResourceUtils
import com.torririx.base.util.extensions.copyToClipboard
import com.sudy.les.R
import com.ixbeno.appId
import com.ixbeno.ui.base.BaseActivity
import com.ixbeno.utils.InitEvent
import com.ixbeno.utils.ex.setClickText
import com.ixbeno.utils.rong.IMUtil
import kotlinx.android.synthetic.main.activity_send_email.*
import org.jetbrains.anko.email
import top.defaults.drawabletoolbox.DrawableBuilder
import com.jakewharton.rxbinding3.view.clicks

class SendEmailActivity : BaseActivity<EmailVerifyViewModel, SendEmailModel>() {

    override val layoutId = R.layout.activity_send_email

    override val viewModel = EmailVerifyViewModel()

    override fun initView(savedInstanceState: Bundle?) {
        supportActionBar?.setTitle(ResourceUtils.getString(R.string.email_up))
        // The contact string is put into the description format, and the same resource is passed
        // to setClickText below as the clickable text.
        val description = String.format(
            ResourceUtils.getString(R.string.send_email_description),
            ResourceUtils.getString(R.string.contact_sudy)
        )
        // send
        val sendDrawable = DrawableBuilder().apply {
            rounded()
            solidColor(ResourceUtils.getColor(R.color.c101))
        }.build()
        send.background = sendDrawable

        // description.
        val descriptionView = this.description
        descriptionView.setClickText(
            description,
            ResourceUtils.getString(R.string.contact_sudy),
            ResourceUtils.getColor(R.color.c1),
            true,
            true
        ) {
            IMUtil.instance.startPrivateChat(this, appId, "AMSupport")
        }
    }

    override fun initBinding() {
        viewModel.toBind {
            section {
                // distinctUntilChanged stops the items from rebinding views when the model has not
                // changed.
                filter { distinctUntilChanged() }
                item {
                    value { email }
                    behavior {
                        // The email value is shown in the view named support.
                        support.text = it
                    }
                }
                item {
                    value { code }
                    behavior {
                        code.text = it
                    }
                }
            }
        }.addTo(disposables)
        viewModel.toEvents {
            section {
                // Each actionItem's view gives a stream of clicks, and its filter decides whether
                // the action runs.
                observable { this.clicks() }
                actionItem {
                    // While the code is empty, clicks are dropped, so nothing is copied and no
                    // message is posted.
                    filter { filter { viewModel.currentModel().code.isNotEmpty() } }
                    view = copyCode
                    // The code is copied with three asterisks on each side, so code 1234 becomes
                    // ***1234***, the same form as the email body below.
                    action { "***${viewModel.currentModel().code}***".copyToClipboard(); EventBus.post(SuccessMessage(ResourceUtils.getString(R.string.already_copied_to_clipboard))) }
                }
                actionItem {
                    filter { filter { viewModel.currentModel().email.isNotEmpty() } }
                    view = copyEmail
                    action { viewModel.currentModel().email.copyToClipboard(); EventBus.post(SuccessMessage(ResourceUtils.getString(R.string.already_copied_to_clipboard))) }
                }
                actionItem {
                    view = send
                    // Sending needs both an address and a code.
                    filter { filter { viewModel.currentModel().email.isNotEmpty() && viewModel.currentModel().code.isNotEmpty() } }
                    // Opens an email to the model's address with a fixed subject.
                    action { email(viewModel.currentModel().email, "Verify register email", "***${viewModel.currentModel().code}***") }
                }
                actionItem {
                    view = copyCode
                    filter { filter { viewModel.currentModel().code.isNotEmpty() } }
                    action { "***${viewModel.currentModel().code}***".copyToClipboard(); EventBus.post(SuccessMessage(ResourceUtils.getString(R.string.already_copied_to_clipboard))) }
                }
                actionItem {
                    view = copyEmail
                    filter { filter { viewModel.currentModel().email.isNotEmpty() } }
                    action { viewModel.currentModel().email.copyToClipboard(); EventBus.post(SuccessMessage(ResourceUtils.getString(R.string.already_copied_to_clipboard))) }
                }
            }
        }.addTo(disposables)

        // Sent last, after every subscription above is in place, so they receive the state the
        // view model produces for it.
        viewModel.action.onNext(InitEvent)
    }
}
