/*
 * Describes a generic type such as List<String> at runtime from a raw class and its type
 * arguments. The one-argument constructor wraps its argument in an array, and the owner type is
 * always null.
 */
package com.ixbeno.utils

import java.lang.reflect.ParameterizedType
import java.lang.reflect.Type

class ParameterizedTypeImpl(private val rawType: Class<*>, private var typeArguments: Array<Type>) : ParameterizedType {

    constructor(rawType: Class<*>, typeArgument: Type) : this(rawType, arrayOf(typeArgument))

    override fun getActualTypeArguments(): Array<Type> {
        return typeArguments
    }

    override fun getRawType(): Type {
        return rawType
    }

    override fun getOwnerType(): Type? {
        return null
    }
}
