package com.ixbeno.utils

import android.icu.text.Transliterator

/**
 * Spells Chinese text by the first letters of its pinyin, e.g. "北京" gives "BJ".
 */
class PinyinConverter {
    private val transliterator = Transliterator.getInstance("Han-Latin; Latin-ASCII")

    fun convertToFirstSpell(name: String): String =
        name.map { transliterator.transliterate(it.toString()).firstOrNull()?.uppercaseChar() ?: it }.joinToString("")
}
