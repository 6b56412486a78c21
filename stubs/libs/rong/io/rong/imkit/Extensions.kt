// Stands in for RongCloud IM (IMKit extension bar and its modules); the stand-in talks to the backend replacement's
// /im endpoints. RongExtension is the conversation's input bar: plugin buttons, text box (rc_edit_text), send (rc_send_toggle).
package io.rong.imkit

import android.annotation.SuppressLint
import android.widget.EditText
import android.widget.ImageButton
import android.widget.LinearLayout
import com.sudy.les.R
import io.rong.imkit.fragment.ConversationFragment
import io.rong.imkit.plugin.DefaultLocationPlugin
import io.rong.imkit.plugin.IPluginModule
import io.rong.imkit.plugin.ImagePlugin
import io.rong.imlib.model.Conversation

interface IExtensionModule {
    fun getPluginModules(type: Conversation.ConversationType?): MutableList<IPluginModule>
}

open class DefaultExtensionModule : IExtensionModule {
    override fun getPluginModules(type: Conversation.ConversationType?): MutableList<IPluginModule> =
        mutableListOf(ImagePlugin(), DefaultLocationPlugin())
}

class RongExtensionManager private constructor() {
    val extensionModules: MutableList<IExtensionModule> = mutableListOf(DefaultExtensionModule())

    fun registerExtensionModule(module: IExtensionModule) {
        extensionModules += module
    }

    fun unregisterExtensionModule(module: IExtensionModule) {
        extensionModules -= module
    }

    companion object {
        private val instance = RongExtensionManager()

        @JvmStatic
        fun getInstance() = instance
    }
}

@SuppressLint("ViewConstructor")
class RongExtension(private val fragment: ConversationFragment) : LinearLayout(fragment.requireContext()) {
    val targetId: String get() = fragment.targetId

    /**
     * Plugin buttons for all registered modules sit inline before the text box, and there is no
     * emoji board or voice toggle. Each module is asked for PRIVATE plugins, where IMKit's
     * RongExtension passes the conversation's own type.
     */
    init {
        id = R.id.rc_extension
        RongExtensionManager.getInstance().extensionModules.flatMap { it.getPluginModules(Conversation.ConversationType.PRIVATE) }.forEach { plugin ->
            addView(ImageButton(context).apply {
                setImageResource(plugin.icon)
                setOnClickListener { plugin.onClick(fragment, this@RongExtension) }
            })
        }
        val edit = EditText(context).apply { id = R.id.rc_edit_text }
        addView(edit, LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f))
        addView(ImageButton(context).apply {
            id = R.id.rc_send_toggle
            setImageResource(android.R.drawable.ic_menu_send)
            setOnClickListener { fragment.onSendToggleClick(it, edit.text.toString()) }
        })
    }
}
