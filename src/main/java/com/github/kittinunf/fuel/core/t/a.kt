/*
 * Deserializer that returns the response body bytes as they are, without conversion.
 */
package com.github.kittinunf.fuel.core.t

import com.github.kittinunf.fuel.core.Response
import com.github.kittinunf.fuel.core.Deserializable

class a : Deserializable<ByteArray> {
    override fun deserialize(response: Response): ByteArray = response.data
}
