package com.github.kittinunf.fuel.core.t

import com.github.kittinunf.fuel.core.Response
import com.github.kittinunf.fuel.core.h_2
import java.nio.charset.Charset

class b(private val charset: Charset) : h_2<String> {
    /**
     * Decodes with the charset fixed at construction; malformed bytes become replacement
     * characters.
     */
    override fun a(response: Response): String = String(response.b(), charset)
}
