/*
 * Turns each MapLocation it is given into a RongIM location message and sends it as a private
 * message to the user held in LocationManager2.userId.
 */
package com.ixbeno.utils.rong

import androidx.core.net.toUri
import com.ixbeno.utils.MapLocation
import com.ixbeno.utils.x5.LocationManager2
import io.reactivex.functions.Consumer
import io.rong.imkit.RongIM
import io.rong.imlib.model.Conversation
import io.rong.imlib.model.Message
import io.rong.message.LocationMessage

/**
 * 发送定位消息
 * */
internal object LocationMessageSender : Consumer<MapLocation> {

    override fun accept(location: MapLocation) {
        val locationMessage = LocationMessage.obtain(location.latitude, location.longitude, location.poi, location.url.toUri())
        val targetId = LocationManager2.userId
        val message = Message.obtain(targetId, Conversation.ConversationType.PRIVATE, locationMessage)
        RongIM.getInstance().sendLocationMessage(message, null, null, null)
        // The stored id is cleared after each send, so it has to be set again before the next
        // location is accepted.
        LocationManager2.userId = ""
    }
}
