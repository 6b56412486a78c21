/*
 * Declares an internal singleton with no members, fields or behaviour.
 */
package com.ixbeno.utils

internal object BlankObject
