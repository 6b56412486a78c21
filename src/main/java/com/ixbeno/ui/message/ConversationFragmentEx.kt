/*
 * Extends the library chat fragment: messages are drawn by MessageMaskingAdapter, a BecomeVip
 * event redraws them, and text and voice input are gated by the user's message permission. A
 * locked permission shows its prompt instead of sending, and voice input goes through the same
 * check as text.
 */
package com.ixbeno.ui.message

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import com.adgvcxz.addTo
import com.torririx.base.util.extensions.toObservable
import com.ixbeno.UserService
import com.ixbeno.utils.BecomeVip
import com.ixbeno.utils.enums.MessagePermission
import com.ixbeno.utils.ex.isSudy
import io.reactivex.disposables.CompositeDisposable
import io.rong.imkit.fragment.ConversationFragment

class ConversationFragmentEx : ConversationFragment() {

    private val disposables by lazy { CompositeDisposable() }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return super.onCreateView(inflater, container, savedInstanceState).also {
            // Subscribed on each view creation, so every BecomeVip event redraws all rows through
            // messageAdapter.
            BecomeVip::class.java.toObservable()
                .subscribe {
                    messageAdapter.notifyDataSetChanged()
                }.addTo(disposables)
        }!!
    }

    override fun onDestroyView() {
        super.onDestroyView()
        disposables.dispose()
    }

    override fun onSendToggleClick(v: View, text: String) {
        val targetId = targetId
        // Sending goes straight to the library when the target is Sudy, or when a non-daddy user
        // has the adapter's received flag set; otherwise the strict permission decides.
        if (targetId.isSudy || (!UserService.instance.isDaddy() && MessageMaskingAdapter.isReceivedFlagSet())) {
            super.onSendToggleClick(v, text)
        } else {
            val permission: MessagePermission = UserService.instance.messagePermissionStrict
            if (permission.isUnlocked) {
                super.onSendToggleClick(v, text)
            } else {
                permission.show(requireContext(), 3, targetId)
            }
        }
    }

    override fun onVoiceInputToggleTouch(v: View, event: MotionEvent) {
        val targetId = targetId
        if (targetId.isSudy || (!UserService.instance.isDaddy() && MessageMaskingAdapter.isReceivedFlagSet())) {
            super.onVoiceInputToggleTouch(v, event)
        } else {
            val permission: MessagePermission = UserService.instance.messagePermissionStrict
            if (permission.isUnlocked) {
                super.onVoiceInputToggleTouch(v, event)
            } else if (event.action == MotionEvent.ACTION_DOWN) {
                permission.show(requireContext(), 3, targetId)
            }
        }
    }

    override fun onResolveAdapter(context: Context) = MessageMaskingAdapter(context)

}
