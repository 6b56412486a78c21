package com.ixbeno.ui.profile.record

/**
 * The voice-intro screen's state: nothing recorded, recording, recorded, playing it back, uploaded.
 */
enum class UploadRecordStatus {
    Init,
    Recording,
    RecordCompleted,
    Playing,
    UploadCompleted
}
