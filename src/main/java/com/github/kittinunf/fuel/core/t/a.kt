package com.github.kittinunf.fuel.core.t

import com.github.kittinunf.fuel.core.Response
import com.github.kittinunf.fuel.core.Deserializable
import com.github.kittinunf.fuel.core.Deserializable as h_2

class a : h_2<ByteArray> {
    /**
     * Returns what response.b() gives, with no decoding.
     */
    override fun deserialize(response: Response): ByteArray = response.data
}
