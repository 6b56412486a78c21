/*
 * IMutation carrying an UploadRecordStatus; as a plain class, its instances compare by identity.
 */
package com.ixbeno.utils

import com.adgvcxz.IMutation
import com.ixbeno.ui.profile.record.UploadRecordStatus

class UploadStatusEvent(val status: UploadRecordStatus) : IMutation
