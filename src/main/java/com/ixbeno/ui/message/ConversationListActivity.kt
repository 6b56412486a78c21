package com.ixbeno.ui.message

import android.app.ActivityManager
import android.content.Context
import android.content.Intent
import android.os.Bundle
import com.sudy.les.R
import com.ixbeno.ui.MainActivity
import com.ixbeno.ui.base.EmptyActivity

class ConversationListActivity : EmptyActivity() {

    override val layoutId: Int = R.layout.item_empty

    override fun initView(savedInstanceState: Bundle?) {
        super.initView(savedInstanceState)
        // MainActivity shows the Messages tab (index 2), whether it was running or not; this screen has none.
        MainActivity.launcher.start(this, 2)
        finish()
    }

    // Falls back to true when the running tasks cannot be queried
    private fun isActivityInTask(c: Class<out Any>): Boolean {
        try {
            // A null result means nothing in the app resolves the class, which counts as not
            // running.
            val intent = Intent(this, c).resolveActivity(packageManager) ?: return false
            // Only the ten most recent tasks are compared, matched by their base activity.
            return (getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager)
                .getRunningTasks(10).any { it.baseActivity == intent }
        } catch (e: Exception) {
        }
        return true
    }

}
