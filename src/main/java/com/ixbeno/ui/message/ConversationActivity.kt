package com.ixbeno.ui.message

import android.net.Uri
import android.os.Bundle
import android.util.Log
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.adgvcxz.addTo
import com.torririx.base.util.extensions.applyIoMainSchedulers
import com.torririx.base.util.extensions.toObservable
import com.sudy.les.R
import com.ixbeno.UserService
import com.ixbeno.ViewIds
import com.ixbeno.content.request.GetUserDetail
import com.ixbeno.content.response.UserProfile
import com.ixbeno.network.ApiThrowable
import com.ixbeno.network.base.BaseRequest
import com.ixbeno.utils.enums.MessageKinds
import com.torririx.base.util.extensions.handleErrors
import com.torririx.base.util.extensions.post
import com.ixbeno.network.request.account.DevicePrivilegeRequest
import com.ixbeno.ui.base.ActivityPresenter
import com.ixbeno.ui.base.BaseActivity
import com.ixbeno.ui.base.BaseViewModel
import com.ixbeno.ui.message.moments.MomentsNewsActivity
import com.ixbeno.utils.RequestSudyDetailFailed
import com.ixbeno.utils.ex.isMomentsPush
import com.ixbeno.utils.ex.isSudy
import io.rong.imlib.model.Conversation
import java.util.Locale
import org.jetbrains.anko.startActivity

class ConversationActivity : BaseActivity<BaseViewModel, ActivityPresenter>() {

    override val layoutId: Int = R.layout.conversation
    override val viewModel: BaseViewModel = BaseViewModel()
    /**
     * Read lazily from the launching intent's data URI, so intent.data must be non-null by its
     * first use in initView; a missing parameter gives null.
     */
    private val targetId by lazy {
        intent.data.getQueryParameter("targetId")
    }

    /**
     * Each known code shows the overlay, then sets its image and, for all but "50049", its text;
     * any other code leaves the screen unchanged.
     */
    private fun showErrorForCode(code: String?) = when (code) {
        "50049" -> {
            showNoDataLayout()
            findViewById<ImageView>(ViewIds.noDataImage).setImageResource(R.mipmap.ic_profile_no_data)
        }
        "50084" -> {
            showNoDataLayout()
            findViewById<TextView>(ViewIds.noDataText).setText(R.string.this_account_is_deleted)
            findViewById<ImageView>(ViewIds.noDataImage).setImageResource(R.mipmap.ic_profile_no_data)
        }
        "50081" -> {
            showNoDataLayout()
            findViewById<TextView>(ViewIds.noDataText).setText(R.string.this_user_profile_is_currently_blocked_for_violating_the_terms)
            findViewById<ImageView>(ViewIds.noDataImage).setImageResource(R.mipmap.ic_profile_no_data)
        }
        "50058" -> {
            showNoDataLayout()
            findViewById<TextView>(ViewIds.noDataText).setText(R.string.profile_me_block_other)
            findViewById<ImageView>(ViewIds.noDataImage).setImageResource(R.mipmap.ic_profile_block)
        }
        "50053" -> {
            showNoDataLayout()
            findViewById<TextView>(ViewIds.noDataText).setText(R.string.profile_other_block_me)
            findViewById<ImageView>(ViewIds.noDataImage).setImageResource(R.mipmap.ic_profile_block)
        }
        else -> Unit
    }

    /**
     * Failures from findViewById, such as a missing overlay view, are printed and ignored, so they
     * do not crash the screen.
     */
    private fun showNoDataLayout() {
        try {
            findViewById<LinearLayout>(ViewIds.noDataLayout).visibility = View.VISIBLE
            // A clickable overlay with an empty listener swallows touches meant for the conversation below
            findViewById<LinearLayout>(ViewIds.noDataLayout).isClickable = true
            findViewById<LinearLayout>(ViewIds.noDataLayout).setOnClickListener { }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    override fun initView(savedInstanceState: Bundle?) {
        super.initView(savedInstanceState)
        supportActionBar?.setTitle(intent.data.getQueryParameter("title"))

        // A moments-push target forwards to MomentsNewsActivity and returns before any fragment or
        // request is set up.
        if (targetId.isMomentsPush) {
            startActivity<MomentsNewsActivity>()
            finish()
            return
        }

        if (!targetId.isSudy) {
            val stateInfo = UserService.instance.stateInfo
            if (stateInfo != null) {
                // Either source of the forbidden count closes the chat: stateInfo 0 and device 1
                // gives maxOf 1, so the screen finishes. Without stateInfo only the device value
                // counts.
                if (maxOf(stateInfo.messageForbidden(), DevicePrivilegeRequest.instance.messageForbidden) > 0) {
                    finish()
                    return
                }
            } else {
                if (DevicePrivilegeRequest.instance.messageForbidden > 0) {
                    finish()
                    return
                }
            }

        }
        Log.e("jdoe" ,"RequestSudyDetailFailed=======3")
        // The chat rules are accepted once per user before the first chat with a member.
        if (!targetId.isSudy && UserService.instance.userCache?.getBoolean("SugatTips") == false) startActivity<SugarTipsActivity>()
        val fragment = supportFragmentManager.findFragmentById(R.id.conversation) as ConversationFragmentEx
        // The type is the last path segment upper-cased for valueOf, so "private" becomes PRIVATE;
        // an unknown segment makes valueOf throw.
        fragment.setUri(Uri.parse("rong://" + applicationInfo.packageName).buildUpon()
                .appendPath("conversation")
                .appendPath(Conversation.ConversationType.valueOf(intent.data.lastPathSegment.toUpperCase(Locale.US)).getName().toLowerCase(Locale.US))
                .appendQueryParameter("targetId", targetId).build())

        // The partner's profile is loaded; its failure code covers the chat (blocked, deleted, ...).
        if (!targetId.isSudy) object : BaseRequest<UserProfile>(GetUserDetail(targetId)) { override fun getError() = MessageKinds.third }.request()
            .handleErrors { RequestSudyDetailFailed(targetId, (it as? ApiThrowable)?.code ?: "").post() }.subscribe().addTo(disposables)
        // Listens for failure events for this targetId only, whether posted by the request above
        // or elsewhere, and passes each event's code to showErrorForCode.
        RequestSudyDetailFailed::class.java.toObservable()
            .filter { it.userId == targetId }
            .map { it.code }
            .applyIoMainSchedulers()
            .subscribe {
                showErrorForCode(it)
            }.addTo(disposables)

    }

}
