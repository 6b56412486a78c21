/*
 * Stateless singleton with no members or interfaces, usable as a plain marker value.
 */
package com.ixbeno.utils

object BlankEvent
