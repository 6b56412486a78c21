package com.ixbeno.ui.profile.record

import com.adgvcxz.IModel as h_2
/**
 * Starts with progress 0, status Init and empty path and name.
 */
class UploadRecord : h_2 {
    var progress: Int = 0
    val isUploaded: Boolean = false
    var filePath: String = ""
    var fileName: String = ""
    var status: UploadRecordStatus = UploadRecordStatus.Init
}
