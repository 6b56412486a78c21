package com.github.kittinunf.fuel.core.t

import com.github.kittinunf.fuel.core.Response
import com.github.kittinunf.fuel.core.Deserializable
import java.nio.charset.Charset
import com.github.kittinunf.fuel.core.Deserializable as h_2

class b(private val charset: Charset) : h_2<String> {
    /**
     * Decodes with the charset fixed at construction; malformed bytes become replacement
     * characters.
     */
    override fun deserialize(response: Response): String = String(response.data, charset)
}
