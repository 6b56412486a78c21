// Stands in for RongCloud IM (message types RC:TxtMsg, RC:ImgTextMsg, RC:LBSMsg); the stand-in talks to the backend
// replacement's /im endpoints, which store each as the JSON of its fields.
package io.rong.message

import android.net.Uri
import io.rong.imlib.model.MessageContent

class TextMessage(var content: String = "") : MessageContent() {
    var extra: String? = null

    override fun summary() = content
}

class RichContentMessage(var title: String = "", var content: String = "", var imgUrl: String = "") : MessageContent() {
    var extra = ""

    override fun summary() = "$title\n$content"

    companion object {
        @JvmStatic
        fun obtain(title: String, content: String, imgUrl: String) = RichContentMessage(title, content, imgUrl)
    }
}

class LocationMessage(var lat: Double = 0.0, var lng: Double = 0.0, var poi: String = "", private var imgUri: String? = null) : MessageContent() {
    override fun summary() = poi

    companion object {
        @JvmStatic
        fun obtain(lat: Double, lng: Double, poi: String, imgUri: Uri?) = LocationMessage(lat, lng, poi, imgUri?.toString())
    }
}
