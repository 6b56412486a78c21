/*
 * Full-screen playback screen for one story, opened from a cover image with a shared-element
 * transition. The story comes from the intent and builds the view model, and its video plays in a
 * loop through ExoPlayer using a URL from the video proxy cache. The view model's fields are bound
 * to the views, and taps on like and avatar are routed as actions. Playback follows the activity
 * lifecycle: it pauses in onPause, resumes in onResume and is released in onDestroy. Every touch
 * goes first to a drag-close helper, so initView must have created that helper before touches
 * arrive.
 */
package com.ixbeno.ui.story

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.MotionEvent
import android.view.TextureView
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.app.ActivityOptionsCompat

import com.adgvcxz.addTo
import com.afollestad.materialdialogs.MaterialDialog
import com.google.android.exoplayer2.ExoPlaybackException
import com.google.android.exoplayer2.Player
import com.google.android.exoplayer2.SimpleExoPlayer
import com.google.android.exoplayer2.source.ProgressiveMediaSource
import com.google.android.exoplayer2.upstream.DefaultDataSourceFactory
import com.google.firebase.analytics.FirebaseAnalytics
import com.torririx.base.util.ErrorMessage
import com.torririx.base.util.extensions.bindAction
import com.torririx.base.util.extensions.bindClick
import com.torririx.base.util.extensions.bindEvent
import com.torririx.base.util.extensions.bindModel
import com.torririx.base.util.extensions.bindValue
import com.torririx.base.util.extensions.postEvent
import com.torririx.base.util.extensions.resString
import com.torririx.base.util.extensions.toObservable
import com.sudy.les.R
import com.ixbeno.UserService
import com.ixbeno.ViewIds
import com.ixbeno.content.request.DeleteStory
import com.ixbeno.items.story.ItemStoryModel
import com.ixbeno.ui.base.BaseActivity
import com.ixbeno.ui.common.UserProfileActivity
import com.ixbeno.ui.report.ReportActivity
import com.ixbeno.utils.BlockUser
import com.ixbeno.utils.DeleteStoryEvent
import com.ixbeno.utils.DragCloseHelper
import com.ixbeno.utils.EventNames
import com.ixbeno.utils.LikeClickEvent
import com.ixbeno.utils.VideoProxyCache
import com.ixbeno.utils.ex.GlideBuilder
import com.ixbeno.utils.ex.loading
import com.ixbeno.utils.ex.ixbeNo
import com.ixbeno.utils.ex.getIxbeNo
import com.jakewharton.rxbinding3.view.clicks
import com.jaeger.library.StatusBarUtil

class PlayStoryActivity : BaseActivity<StoryItemViewModel, ItemStoryModel>() {

    companion object {
        /**
         * The transition name "cover" is set on the source image and passed again as the
         * shared-element name, so both sides of the transition match; the story travels under the
         * "data" key that the story property reads back.
         */
        fun start(context: Activity, story: ItemStoryModel, imageView: ImageView) {
            imageView.transitionName = "cover"
            val intent = Intent(context, PlayStoryActivity::class.java)
            intent.putExtra("data", story)
            context.startActivity(intent, ActivityOptionsCompat.makeSceneTransitionAnimation(context, imageView, "cover").toBundle())
        }

    }

    override val layoutId: Int = R.layout.activity_play_story

    /**
     * This is read once and then shared by the view model, the player source, the report button
     * and the aspect-ratio sizing.
     */
    private val story by lazy {
        intent.getParcelableExtra<ItemStoryModel>("data")
    }

    /**
     * The player is built on first use, in initPlayer, so the layout must already be inflated for
     * the playView lookup. With playWhenReady set it starts as soon as it can, and REPEAT_MODE_ALL
     * loops the clip.
     */
    private val player: SimpleExoPlayer by lazy {
        SimpleExoPlayer.Builder(this)
            .build()
            .apply {
                playWhenReady = true
                repeatMode = Player.REPEAT_MODE_ALL
                setVideoTextureView(findViewById<TextureView>(ViewIds.playView))
            }
    }

    override val viewModel: StoryItemViewModel by lazy {
        StoryItemViewModel(story)
    }

    /**
     * This is assigned in initDragClose and read on every touch in dispatchTouchEvent, so it must
     * be set before the first event.
     */
    private lateinit var helper: DragCloseHelper

    private fun initDragClose() {
        helper = DragCloseHelper(this)
        helper.setDirection(DragCloseHelper.CloseDirection.SlipUp)
        helper.setShareElementMode(true)
        helper.setDragCloseViews(
            findViewById(ViewIds.drag),
            findViewById(ViewIds.content)
        )
        // Closing by drag goes through onBackPressed, the same path the close button uses.
        helper.setDragCloseListener(object : DragCloseHelper.Callback {
            override fun onClose(open: Boolean) {
                onBackPressed()
            }

            override fun onDragging(percent: Float, offX: Float, offY: Float) {}
            override fun onDragStart() {}
            override fun onDragCancel() {}
            override fun intercept(): Boolean {
                return false
            }
        })
    }

    private fun initPlayer() {
        // The remote story URL is swapped for the proxy cache's URL, so the video data is read
        // through that proxy.
        val url = VideoProxyCache.getProxy().getProxyUrl(story.storyUrl)
        val dataSourceFactory = DefaultDataSourceFactory(this, "Android")
        val videoSource = ProgressiveMediaSource.Factory(dataSourceFactory)
            .createMediaSource(Uri.parse(url))
        // The ExoPlayer 2 prepare call takes the source, then resetPosition (true) and resetState
        // (false).
        player.prepare(videoSource, true, false)
        player.addListener(object : Player.EventListener {
            override fun onPlayerStateChanged(playWhenReady: Boolean, playbackState: Int) {
                super.onPlayerStateChanged(playWhenReady, playbackState)
                // The spinner is shown only while buffering. The cover is hidden at the first
                // READY state and nothing here shows it again.
                findViewById<ProgressBar>(ViewIds.loading).visibility = if (playbackState == Player.STATE_BUFFERING) View.VISIBLE else View.GONE
                if (playbackState == Player.STATE_READY) {
                    findViewById<ImageView>(ViewIds.coverImage).visibility = View.GONE
                }
            }

            override fun onPlayerError(error: ExoPlaybackException) {
                super.onPlayerError(error)
                // Playback errors are not shown here; they are posted as an ErrorMessage event
                // carrying the localized text.
                postEvent(
                    ErrorMessage(
                        resString(R.string.load_video_failed)
                    )
                )
            }
        })
    }

    private fun initReport() {
        // Only the story's author gets the delete icon and confirm dialog; everyone else gets the
        // report icon, which opens ReportActivity for this story.
        if (story.userId == UserService.user?.user_id) {
            findViewById<ImageView>(ViewIds.report).setImageResource(R.mipmap.ic_story_play_delete)
            findViewById<ImageView>(ViewIds.report).setOnClickListener {
                MaterialDialog(this).show {
                    message(R.string.delete_story)
                    positiveButton(R.string.sure) {
                        // When the delete request succeeds, a DeleteStoryEvent carrying the story
                        // id is posted and the screen finishes. The subscription joins disposables
                        // so it ends with the activity.
                        DeleteStory(story.storyId).request(true).loading()
                            .subscribe {
                                postEvent(DeleteStoryEvent(story.storyId))
                                finish()
                            }.addTo(disposables)
                    }
                    negativeButton(R.string.no)
                }
            }
        } else {
            findViewById<ImageView>(ViewIds.report).setImageResource(R.mipmap.ic_story_play_report)
            findViewById<ImageView>(ViewIds.report).setOnClickListener {
                ReportActivity.start(this, "story", storyId = story.storyId)
            }
        }
    }

    override fun dispatchTouchEvent(event: MotionEvent): Boolean {
        // The drag helper sees each event first; when it returns true, normal dispatch to the
        // views is skipped.
        return helper.handleEvent(event) || super.dispatchTouchEvent(event)
    }

    override fun initBinding() {
        super.initBinding()
        viewModel.bindModel(disposables) {
            // Each bindValue block receives the current value as this, here a Boolean that picks
            // the pressed or default like icon.
            bindValue({ isLike }) {
                findViewById<ImageView>(ViewIds.toggleLike).setImageResource(if (this) R.mipmap.story_play_like_pressed else R.mipmap.story_play_like_default)
            }
            bindValue({ avatar }) {
                GlideBuilder(findViewById<ImageView>(ViewIds.avatar), this)
                    .apply { setCircleCrop() }
                    .display()
            }
            bindValue({ username }) {
                findViewById<TextView>(ViewIds.username).text = this
            }
            bindValue({ time }) {
                findViewById<TextView>(ViewIds.storyTime).text = this
            }
            bindValue({ text }) {
                // An empty text hides the caption view entirely instead of leaving a blank line.
                findViewById<TextView>(ViewIds.text).visibility = if (isEmpty()) View.GONE else View.VISIBLE
                findViewById<TextView>(ViewIds.text).text = this
            }
            bindValue({ imageUrl }) {
                GlideBuilder(findViewById<ImageView>(ViewIds.coverImage), this)
                    .display()
            }
        }
        viewModel.bindAction(disposables) {
            // Each click on the like icon logs an analytics event, then yields LikeClickEvent as
            // the action for the view model.
            bindEvent({ it.clicks() }, findViewById<ImageView>(ViewIds.toggleLike)) {
                FirebaseAnalytics.getInstance(ixbeNo).logEvent(EventNames.storyPlayLike, null)
                LikeClickEvent
            }
            bindClick({ it.clicks() }, findViewById<ImageView>(ViewIds.avatar)) {
                FirebaseAnalytics.getInstance(ixbeNo).logEvent(EventNames.storyPlayProfile, null)
                UserProfileActivity.start(this@PlayStoryActivity, story.userId)
            }
        }
        // Any BlockUser event whose user matches this story's author closes the screen.
        BlockUser::class.java.toObservable()
            .filter { it.user == story.userId }
            .subscribe { finish() }
            .addTo(disposables)
    }

    override fun onDestroy() {
        // The player is stopped with reset, then released, before the activity is torn down.
        player.stop(true)
        player.release()
        super.onDestroy()
    }

    override fun onPause() {
        super.onPause()
        // Pausing only clears playWhenReady, so the loaded media and position stay and onResume
        // continues from there.
        player.playWhenReady = false
    }

    override fun onResume() {
        super.onResume()
        player.playWhenReady = true
    }

    override fun initView(savedInstanceState: Bundle?) {
        super.initView(savedInstanceState)
        StatusBarUtil.setTransparent(this)

        // Size the content area to the story's aspect ratio
        val d = gcd(story.width, story.height)
        // Both sides are reduced by their gcd. For example, 1080 by 1920 has gcd 120, giving w=9
        // and h=16, and the ratio string becomes "W,16:9".
        val w = story.width / d
        val h = story.height / d
        findViewById<FrameLayout>(ViewIds.content).apply {
            layoutParams = (layoutParams as ConstraintLayout.LayoutParams)
                .apply { dimensionRatio = "W,${h}:${w}" }
        }

        findViewById<ImageView>(ViewIds.close).setOnClickListener { onBackPressed() }

        // Setup runs in this order: drag handling, then the owner-dependent report button, then
        // the player, which also creates the lazy player.
        initDragClose()
        initReport()
        initPlayer()

        FirebaseAnalytics.getInstance(ixbeNo).logEvent(EventNames.storyPlay, null)
    }

    private fun gcd(x: Int, y: Int): Int {
        // This is Euclid's algorithm. For example, gcd(1080,1920) steps through (1920,1080),
        // (1080,840), (840,240), (240,120) and (120,0), returning 120.
        return if (y != 0) gcd(y, x % y) else x
    }

}
