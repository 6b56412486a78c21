/*
 * Holds one file's upload state: its path and name, progress, an uploaded flag and a status that
 * starts at Init.
 */
package com.ixbeno.ui.profile.record

import com.adgvcxz.IModel
class UploadRecord : IModel {
    var progress: Int = 0
    val isUploaded: Boolean = false
    var filePath: String = ""
    var fileName: String = ""
    var status: UploadRecordStatus = UploadRecordStatus.Init
}
