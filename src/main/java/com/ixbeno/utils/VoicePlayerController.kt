/*
 * Wraps one BaseVoicePlayer and republishes its progress as Int codes on subject. play emits 1
 * before starting, the listener callbacks emit 2 or 3, and both finishing and stop emit 4.
 */
package com.ixbeno.utils

import io.reactivex.subjects.PublishSubject
import io.reactivex.subjects.Subject

object VoicePlayerController : BaseVoicePlayer.PlayerListener {

    // Emits 1 = loading, 2 = started, 3 = error, 4 = finished or stopped
    val subject: Subject<Int> = PublishSubject.create<Int>().toSerialized()
    private val player = BaseVoicePlayer()

    init {
        // Registered once, when the object is first used.
        player.setListener(this)
    }

    fun play(url: String) {
        subject.onNext(1)
        player.play(url)
    }

    override fun onError() {
        subject.onNext(3)
    }

    override fun onFinished() {
        subject.onNext(4)
    }

    fun stop() {
        player.stop()
        subject.onNext(4)
    }

    override fun onStarted() {
        subject.onNext(2)
    }
}
