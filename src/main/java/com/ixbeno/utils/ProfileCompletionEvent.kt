/*
 * An IMutation carrying one Int value. It is a plain class, so equality is by identity, not by
 * value.
 */
package com.ixbeno.utils

import com.adgvcxz.IMutation
class ProfileCompletionEvent(val value: Int): IMutation
