package com.ixbeno.utils

import com.ixbeno.content.response.Voice

/**
 * Plain class with no supertype; equality is by reference, not voice.
 */
class VoiceEvent(val voice: Voice)

/**
 * The name the other side of this event uses.
 */
typealias UploadVoice = VoiceEvent
