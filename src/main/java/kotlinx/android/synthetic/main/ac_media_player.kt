// What the kotlin-android-extensions plugin would generate for the ids of res/layout/ac_media_player.xml that the code uses.
package kotlinx.android.synthetic.main.ac_media_player

import com.sudy.les.R

val android.app.Activity.playerView: com.google.android.exoplayer2.ui.PlayerView get() = findViewById(R.id.playerView)
val android.app.Activity.videoCover: android.widget.ImageView get() = findViewById(R.id.videoCover)
val android.app.Activity.progress: android.widget.ProgressBar get() = findViewById(R.id.progress)
