// Stand-in for ExoPlayer's ExoPlayerFactory (ExoPlayer 2.11 and older); the served ExoPlayer 2.14.2
// no longer has it. It builds the player with the served SimpleExoPlayer.Builder.
package com.google.android.exoplayer2

import android.content.Context

object ExoPlayerFactory {
    @JvmStatic
    fun newSimpleInstance(context: Context): SimpleExoPlayer = SimpleExoPlayer.Builder(context).build()
}
