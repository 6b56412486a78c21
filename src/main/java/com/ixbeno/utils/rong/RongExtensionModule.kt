/*
 * Supplies the chat input plugins: for every conversation type, a fresh list holding only
 * ImageSendPlugin and LocationSendPlugin, without the defaults.
 */
package com.ixbeno.utils.rong

import io.rong.imkit.DefaultExtensionModule
import io.rong.imkit.plugin.IPluginModule
import io.rong.imlib.model.Conversation

/**
 * 图片和定位插件
 * */
class RongExtensionModule : DefaultExtensionModule() {

    override fun getPluginModules(type: Conversation.ConversationType?): MutableList<IPluginModule> {
        return mutableListOf(ImageSendPlugin(), LocationSendPlugin())
    }
}
