package com.ixbeno.utils

/**
 * A verification photo was submitted.
 */
object PostVerify
