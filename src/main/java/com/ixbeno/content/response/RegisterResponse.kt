/*
 * Wraps the newly registered user. The JsonAdapter reads the whole reply data object as a User and
 * writes back the bare User, so no "user" key appears in the JSON.
 */
package com.ixbeno.content.response

import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonDeserializer
import com.google.gson.JsonElement
import com.google.gson.JsonSerializationContext
import com.google.gson.JsonSerializer
import com.google.gson.annotations.JsonAdapter
import com.ixbeno.content.BaseContent
import java.lang.reflect.Type

/**
 * Reply of user_info_register: the new user, in the same shape as User.
 */
@JsonAdapter(RegisterResponse.Adapter::class)
class RegisterResponse(private val user: User) : BaseContent() {

    fun user(): User = user

    /**
     * Without this adapter, Gson would map the private field by reflection and expect a nested
     * "user" object.
     */
    class Adapter : JsonDeserializer<RegisterResponse>, JsonSerializer<RegisterResponse> {
        override fun deserialize(json: JsonElement, typeOfT: Type, context: JsonDeserializationContext): RegisterResponse =
            RegisterResponse(context.deserialize(json, User::class.java))

        /**
         * Serializes only the wrapped User, so a write followed by a read gives back the same
         * shape.
         */
        override fun serialize(src: RegisterResponse, typeOfSrc: Type, context: JsonSerializationContext): JsonElement =
            context.serialize(src.user)
    }
}
