package com.ixbeno.utils

import com.ixbeno.network.createAlternateCipher

/**
 * The password an old "user" record kept in its `sudy` field, written the way saveLoginPassword
 * writes the "sudy" preference; null when it can't be read. [owner] names the record's app.
 */
fun getString(value: String?, owner: String): String? =
        value?.let { runCatching { createAlternateCipher().decrypt(it) }.getOrNull() }
