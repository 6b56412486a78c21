// Stands in for RongCloud IM (IMLib UserInfo); the stand-in talks to the backend replacement's /im endpoints.
package io.rong.imlib.model

import android.net.Uri

class UserInfo(val userId: String, val name: String, portraitUri: Uri?) {
    private val portrait = portraitUri?.toString()
    val portraitUri: Uri? get() = portrait?.let { Uri.parse(it) }
}
