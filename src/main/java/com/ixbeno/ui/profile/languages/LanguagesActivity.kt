package com.ixbeno.ui.profile.languages

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import com.afollestad.materialdialogs.MaterialDialog
import com.afollestad.materialdialogs.list.listItemsMultiChoice
import com.torririx.base.util.extensions.EventBus
import com.sudy.les.R
import com.ixbeno.utils.SetLanguage
import com.ixbeno.utils.Translator

/**
 * Picks the profile's languages from R.array.languages. "data" is the text the profile shows
 * (names joined by ","), whose names start out checked. Done posts SetLanguage with the English
 * values joined by ","; the screen closes with the dialog.
 */
class LanguagesActivity : AppCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val names = resources.getStringArray(R.array.languages)
        val values = Translator.englishResources(resources).getStringArray(R.array.languages)
        val shown = intent.getCharSequenceExtra("data")?.toString().orEmpty().split(",").map { it.trim() }
        val checked = names.indices.filter { names[it] in shown }.toIntArray()
        MaterialDialog(this).show {
            listItemsMultiChoice(items = names.toList(), initialSelection = checked, allowEmptySelection = true) { _, indices, _ ->
                EventBus.post(SetLanguage(indices.sorted().joinToString(",") { values[it] }))
            }
            positiveButton(R.string.done)
            setOnDismissListener { finish() }
        }
    }
}
