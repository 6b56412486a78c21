/*
 * Deserializer that decodes the response body bytes into a String using the charset given at
 * construction.
 */
package com.github.kittinunf.fuel.core.t

import com.github.kittinunf.fuel.core.Response
import com.github.kittinunf.fuel.core.Deserializable
import java.nio.charset.Charset

class b(private val charset: Charset) : Deserializable<String> {
    override fun deserialize(response: Response): String = String(response.data, charset)
}
