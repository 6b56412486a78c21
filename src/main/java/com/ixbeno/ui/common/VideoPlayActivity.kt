/*
 * Plays a single video from a URL passed in the launching intent, showing a cover image and a
 * progress indicator until the player is ready. Launcher.start writes the extras under the keys
 * that the lazy properties later read. initView binds the ExoPlayer to the view, prepares a
 * progressive source and starts playback automatically. When the caller asks for the delete
 * option, the menu offers deletion behind a confirmation dialog. The DeleteVideo request is tied
 * to disposeBag. The player is released in onDestroy.
 */
package com.ixbeno.ui.common

import android.content.Context
import android.net.Uri
import android.os.Bundle
import android.view.Menu
import android.view.MenuItem
import android.view.View
import com.adgvcxz.disposedBy
import com.afollestad.materialdialogs.MaterialDialog
import com.google.android.exoplayer2.ExoPlaybackException
import com.google.android.exoplayer2.ExoPlayerFactory
import com.google.android.exoplayer2.PlaybackParameters
import com.google.android.exoplayer2.Player
import com.google.android.exoplayer2.Timeline
import com.google.android.exoplayer2.source.ProgressiveMediaSource
import com.google.android.exoplayer2.source.TrackGroupArray
import com.google.android.exoplayer2.trackselection.TrackSelectionArray
import com.google.android.exoplayer2.upstream.DefaultDataSourceFactory
import com.torririx.base.util.extensions.EventBus
import com.torririx.base.util.extensions.ResourceUtils
import com.torririx.base.util.extensions.handleErrors
import com.sudy.les.R
import com.ixbeno.content.request.DeleteVideo
import com.ixbeno.content.response.Success
import com.ixbeno.ui.base.ActivityPresenter
import com.ixbeno.ui.base.BaseActivity
import com.ixbeno.ui.base.BaseViewModel
import com.ixbeno.utils.VideoDeletedEvent
import com.ixbeno.utils.ex.GlideBuilder
import com.ixbeno.utils.ex.Scale
import com.ixbeno.utils.ex.loading
import io.reactivex.functions.Consumer
import kotlinx.android.synthetic.main.ac_media_player.*
import org.jetbrains.anko.startActivity

class VideoPlayActivity:BaseActivity<BaseViewModel, ActivityPresenter>() {
    override val layoutId: Int
        get() = R.layout.ac_media_player
    override val viewModel: BaseViewModel= BaseViewModel()

    /**
     * Created on first access, which happens in initView, so the same instance is bound to the
     * view, prepared and later released.
     */
    private val player by lazy {
        ExoPlayerFactory.newSimpleInstance(this)
    }

    /**
     * Each extra is read lazily under the key Launcher.start writes, so the values come from the
     * launching intent.
     */
    private val videoUrl:String? by lazy {
        intent.getStringExtra("data")
    }
    private val imageUrl:String? by lazy {
        intent.getStringExtra("data1")
    }
    private val title:String? by lazy {
        intent.getStringExtra("data2")
    }

    private val videoId:String by lazy {
        intent.getStringExtra("data4")
    }

    /**
     * A missing extra reads as false, which keeps the delete menu hidden.
     */
    private val showDelete by lazy {
        intent.getBooleanExtra("data3",false)
    }

    /**
     * The delete item exists only when showDelete is set, so the delete branch in
     * onOptionsItemSelected can only match for those launches.
     */
    override fun onCreateOptionsMenu(menu: Menu?): Boolean {
        if(showDelete){
            menuInflater.inflate(R.menu.menu_delete,menu)
        }
        return super.onCreateOptionsMenu(menu)
    }

    /**
     * Release happens after super.onDestroy, and the player must not be used after this.
     */
    override fun onDestroy() {
        super.onDestroy()
        player.release()
    }

    /**
     * Choosing delete only opens a confirmation dialog, and the request runs only from its
     * positive button. Every selection then falls through to the superclass.
     */
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if(item.itemId == R.id.menu_delete){
            val dialog = MaterialDialog(this).apply {
                title(R.string.delete)
                message(R.string.sure_delete_video)
                positiveButton(R.string.delete){
                    // The screen finishes only in the success consumer, so a failed request leaves
                    // it open. VideoDeletedEvent is posted before finishing.
                    videoId
                        .let { DeleteVideo(it) }
                        .request()
                        .loading()
                        .handleErrors()
                        .subscribe(Consumer<Success> {
                            EventBus.post(VideoDeletedEvent)
                            finish()
                        })
                        .disposedBy(disposeBag)

                }
                negativeButton(R.string.cancel)

            }
            dialog.show()

        }


        return super.onOptionsItemSelected(item)
    }

    override fun initView(savedInstanceState: Bundle?) {
        super.initView(savedInstanceState)
        supportActionBar?.title = title
        // The cover is scaled with Scale.FIT and sits over the player until the state listener
        // hides it.
        GlideBuilder(videoCover,imageUrl).apply {
            setScale(Scale.FIT)
        }.display()
        playerView.apply {
            player = this@VideoPlayActivity.player
        }
        player.run {
            // The string is passed as the user agent. A progressive source reads a single media
            // file straight from the URL, with no adaptive manifest.
            val dataSourceFactory = DefaultDataSourceFactory(this@VideoPlayActivity, "Android")
            val videoSource = ProgressiveMediaSource.Factory(dataSourceFactory)
                .createMediaSource(videoUrl.let { Uri.parse(it) })
            prepare(videoSource)
            // Playback starts by itself as soon as enough data is buffered, without a user tap.
            playWhenReady = true
            // Only onPlayerStateChanged has a body, so errors and the other events are ignored
            // here.
            addListener(object : Player.EventListener {
                override fun onLoadingChanged(isLoading: Boolean) {

                }

                override fun onPositionDiscontinuity(reason: Int) {

                }

                override fun onRepeatModeChanged(repeatMode: Int) {

                }

                override fun onShuffleModeEnabledChanged(shuffleModeEnabled: Boolean) {

                }

                override fun onPlayerError(error: ExoPlaybackException) {

                }

                // Loading indicator and cover stay visible until playback is ready
                override fun onPlayerStateChanged(playWhenReady: Boolean, playbackState: Int) {
                    // In ExoPlayer, IDLE is 1, BUFFERING 2, READY 3 and ENDED 4. At BUFFERING (2),
                    // both views are visible. At READY (3) and ENDED (4), both are hidden. A
                    // rebuffer after READY shows both again.
                    progress.visibility = if (playbackState < Player.STATE_READY) View.VISIBLE else View.GONE
                    videoCover.visibility = if (playbackState >= Player.STATE_READY) View.GONE else View.VISIBLE
                }

                override fun onTimelineChanged(timeline: Timeline, manifest: Any?, reason: Int) {

                }

                override fun onPlaybackParametersChanged(playbackParameters: PlaybackParameters) {

                }

                override fun onTracksChanged(trackGroups: TrackGroupArray, trackSelections: TrackSelectionArray) {

                }

            })
        }

    }

    companion object Launcher {

        /**
         * The title defaults to the localized video string. require throws
         * IllegalArgumentException in the caller before anything launches when showDelete is true
         * and videoId is empty. With the defaults, no delete menu appears.
         */
        fun start(context: Context, videoUrl:String?, imageUrl:String?, title:String?= ResourceUtils.getString(R.string.video), showDelete:Boolean=false, videoId:String="") {
            // Deleting needs the id of the video
            require(!showDelete || videoId != "")
            context.startActivity<VideoPlayActivity>(
                "data" to videoUrl,
                "data1" to imageUrl,
                "data2" to title,
                "data3" to showDelete,
                "data4" to videoId
            )
        }
    }
}
