package com.ixbeno.ui.setting.email

import android.os.Bundle
import com.torririx.base.util.ToastEvent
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

class SendEmailActivity : BaseActivity<EmailVerifyViewModel, SendEmailModel>() {

    override val layoutId = R.layout.activity_send_email

    override val viewModel = EmailVerifyViewModel()

    override fun initView(savedInstanceState: Bundle?) {
        supportActionBar?.a(ResourceUtils.getString(R.string.email_up))
        val description = String.format(
            ResourceUtils.getString(R.string.send_email_description),
            ResourceUtils.getString(R.string.contact_sudy)
        )
        // send
        val sendDrawable = DrawableBuilder().apply {
            d()
            g(ResourceUtils.getColor(R.color.c101))
        }.a()
        send.background = sendDrawable

        // description.
        val descriptionView = this.description
        // The clickable part is the same contact_sudy string formatted into the text above, so it
        // can be found and highlighted inside it.
        descriptionView.setClickText(
            description,
            ResourceUtils.getString(R.string.contact_sudy),
            ResourceUtils.getColor(R.color.c1),
            true,
            true
        ) {
            // Tapping the highlighted contact text opens a private chat with "AMSupport" under
            // this app's appId.
            IMUtil.instance.startPrivateChat(this, appId, "AMSupport")
        }
    }

    override fun initBinding() {
        com.adgvcxz.k.a(com.adgvcxz.m.a(viewModel) {
            a {
                c { distinctUntilChanged() }
                b {
                    c { email }
                    a {
                        support.text = it
                    }
                }
                b {
                    c { code }
                    a {
                        code.text = it
                    }
                }
            }
        }, disposables)
        com.adgvcxz.k.a(com.adgvcxz.c.a(viewModel) {
            a {
                d { f.f.a.f.a.a(this) }
                a {
                    a { filter { viewModel.currentModel().code.isNotEmpty() } }
                    a(copyCode)
                    // The code is copied wrapped in "***", the same form used as the email body
                    // below.
                    b { "***${viewModel.currentModel().code}***".copyToClipboard(); EventBus.post(ToastEvent(ResourceUtils.getString(R.string.already_copied_to_clipboard))) }
                }
                a {
                    a { filter { viewModel.currentModel().email.isNotEmpty() } }
                    a(copyEmail)
                    b { viewModel.currentModel().email.copyToClipboard(); EventBus.post(ToastEvent(ResourceUtils.getString(R.string.already_copied_to_clipboard))) }
                }
                a {
                    a(send)
                    // Both email and code must be non-empty, or a tap on send does nothing.
                    a { filter { viewModel.currentModel().email.isNotEmpty() && viewModel.currentModel().code.isNotEmpty() } }
                    // The subject is a fixed English string, and the body is the wrapped code.
                    b { email(viewModel.currentModel().email, "Verify register email", "***${viewModel.currentModel().code}***") }
                }
                a {
                    a(copyCode)
                    a { filter { viewModel.currentModel().code.isNotEmpty() } }
                    b { "***${viewModel.currentModel().code}***".copyToClipboard(); EventBus.post(ToastEvent(ResourceUtils.getString(R.string.already_copied_to_clipboard))) }
                }
                a {
                    a(copyEmail)
                    a { filter { viewModel.currentModel().email.isNotEmpty() } }
                    b { viewModel.currentModel().email.copyToClipboard(); EventBus.post(ToastEvent(ResourceUtils.getString(R.string.already_copied_to_clipboard))) }
                }
            }
        }, disposables)

        // The init event is posted only after both bindings are registered.
        viewModel.a().onNext(InitEvent)
    }
}
