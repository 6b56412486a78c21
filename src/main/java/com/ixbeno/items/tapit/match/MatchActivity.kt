/*
 * Shows a match screen that pairs the matched user's avatar, taken from the launching intent, with
 * the signed-in user's avatar. From there the user can keep going, open a private chat or open the
 * matched user's profile. initView styles the buttons and initBinding loads the images and wires
 * the clicks. Both look views up through findViewCached, which shares one HashMap of views between
 * them.
 */
package com.ixbeno.items.tapit.match

import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.torririx.base.util.extensions.ResourceUtils
import com.sudy.les.R
import com.ixbeno.UserService
import com.ixbeno.ViewIds
import com.ixbeno.ui.base.ActivityPresenter
import com.ixbeno.ui.base.BaseActivity
import com.ixbeno.ui.base.BaseViewModel
import com.ixbeno.ui.common.UserProfileActivity
import com.ixbeno.utils.MatchAvatarTransform
import com.ixbeno.utils.MatchAvatarTransformPosition
import com.ixbeno.utils.ex.GlideBuilder
import com.ixbeno.utils.rong.IMUtil
import top.defaults.drawabletoolbox.DrawableBuilder

class MatchActivity : BaseActivity<BaseViewModel, ActivityPresenter>() {

    override fun finish() {
        super.finish()
        // Passing 0 for both animations after super.finish() closes the screen without a
        // transition, matching the entry set in initView.
        this.overridePendingTransition(0, 0)
    }

    override fun initBinding() {
        this.findViewCached<ImageView>(ViewIds.leftAvatar).apply {
            // Left avatar: the matched user's picture from the "data2" extra, passed through
            // MatchAvatarTransform with 20 dp and 31 dp in pixels, anchored BottomRight, with the
            // female placeholder on error.
            GlideBuilder(
                    this,
                    getAvatar()
            ).apply {
                this.addTransform(
                        MatchAvatarTransform(
                                ResourceUtils.dpToPx(20).toInt(),
                                ResourceUtils.dpToPx(31).toInt(),
                                MatchAvatarTransformPosition.BottomRight
                        )
                )
                this.setErrorRes(R.mipmap.pic_match_female)
            }.display()
        }

        this.findViewCached<ImageView>(ViewIds.rightAvatar).apply {
            // Right avatar: the signed-in user's picture, or null when UserService has no user,
            // with the TopLeft transform and the male placeholder on error.
            GlideBuilder(
                    this,
                    UserService.getUser()?.avatar
            ).apply {
                this.addTransform(
                        MatchAvatarTransform(
                                ResourceUtils.dpToPx(20).toInt(),
                                ResourceUtils.dpToPx(31).toInt(),
                                MatchAvatarTransformPosition.TopLeft
                        )
                )
                this.setErrorRes(R.mipmap.pic_match_male)
            }.display()
        }

        findViewCached<TextView>(ViewIds.continueTapit).apply {
            this.setOnClickListener { this@MatchActivity.finish() }
        }

        findViewCached<TextView>(ViewIds.message).apply {
            this.setOnClickListener {
                // The chat uses the id from the "data" extra and the name from "data1", which may
                // be null.
                IMUtil.startPrivateChat(
                        this@MatchActivity,
                        this@MatchActivity.getMatchedUserId(),
                        this@MatchActivity.getUsername()
                )
            }
        }

        // Both avatars, the user's own included, open the matched user's profile.
        listOf<ImageView>(
                findViewCached(ViewIds.leftAvatar),
                findViewCached(ViewIds.rightAvatar)
        ).forEach { imageView ->
            imageView.setOnClickListener {
                UserProfileActivity.start(
                        this@MatchActivity,
                        this@MatchActivity.getMatchedUserId()
                )
            }
        }
    }

    override fun initView(savedInstanceState: Bundle?) {
        super.initView(savedInstanceState)
        this.overridePendingTransition(0, 0)
        findViewCached<TextView>(ViewIds.message).apply {
            this.background = DrawableBuilder().apply {
                this.solidColor(ResourceUtils.getColor(R.color.c1))
                this.rounded()
            }.build()
        }
        findViewCached<TextView>(ViewIds.continueTapit).apply {
            this.background = DrawableBuilder().apply {
                this.strokeColor(ResourceUtils.getColor(R.color.c4))
                this.strokeWidth(ResourceUtils.dpToPx(1).toInt())
                this.rounded()
            }.build()
        }
        findViewCached<ImageView>(ViewIds.likeIcon).apply {
            this.setOnClickListener { }
        }
    }

    override val layoutId = R.layout.activity_match
    override val viewModel = BaseViewModel()
    /**
     * The extras are read from the intent only on first use and then stay fixed for the activity's
     * lifetime.
     */
    private val userIdLazy: kotlin.Lazy<String> = kotlin.lazy { intent.getStringExtra("data") }
    private val usernameLazy: kotlin.Lazy<String?> = kotlin.lazy { intent.getStringExtra("data1") }
    private val avatarLazy: kotlin.Lazy<String?> = kotlin.lazy { intent.getStringExtra("data2") }
    private fun getMatchedUserId(): String = this.userIdLazy.value
    private fun getUsername(): String? = this.usernameLazy.value
    private fun getAvatar(): String? = this.avatarLazy.value
    // Views already looked up, keyed by id
    private val viewCache = HashMap<Int, View>()
    /**
     * Calls findViewById only on the first request for an id and reuses the stored view
     * afterwards, and entries are never removed. The cast to T is unchecked, so asking for the
     * wrong view type fails with ClassCastException where the result is used.
     */
    fun <T : View> findViewCached(
            id: Int
    ): T {
        @Suppress("UNCHECKED_CAST")
        return viewCache.let { cache ->
            cache.getOrPut(
                    id,
                    { this@MatchActivity.findViewById(id) }
            ) as T
        }
    }

}
