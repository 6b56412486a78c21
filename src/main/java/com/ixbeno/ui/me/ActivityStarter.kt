/*
 * Rx consumer that, on each emitted Unit, opens EditProfileActivity and passes the loadAll flag as
 * the "data" extra.
 */
package com.ixbeno.ui.me

import android.content.Context

import io.reactivex.functions.Consumer

import org.jetbrains.anko.startActivity

class ActivityStarter(private val context: Context, private val loadAll: Boolean) : Consumer<Unit> {
    override fun accept(it: Unit) {
        context.startActivity<EditProfileActivity>("data" to loadAll)
    }
}
