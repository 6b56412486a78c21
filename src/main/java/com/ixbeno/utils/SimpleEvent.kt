/*
 * Member-less singleton with no interfaces, usable as a plain marker value.
 */
package com.ixbeno.utils

object SimpleEvent
