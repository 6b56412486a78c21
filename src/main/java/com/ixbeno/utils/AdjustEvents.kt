/*
 * Builds one AdjustEvent per token as private top-level values and exposes each through its own
 * getter. Callers fetch an event with a getter and pass it to Adjust through logEvent, either as
 * an extension call or through the plain function. Every getter returns the same shared instance
 * on every call, so anything a caller sets on an event is still there when it is tracked again.
 */
package com.ixbeno.utils

import com.adjust.sdk.Adjust
import com.adjust.sdk.AdjustEvent

/**
 * Private top-level values are created when this file's class first loads, which happens on the
 * first call to any function here.
 */
private val eventWj1d37 = AdjustEvent("wj1d37")

private val event7whg9v = AdjustEvent("7whg9v")

private val eventNyg1z7 = AdjustEvent("nyg1z7")

private val eventLv2exr = AdjustEvent("lv2exr")

private val eventLbuvkc = AdjustEvent("lbuvkc")

private val eventZ4obmb = AdjustEvent("z4obmb")

private val eventBulv4h = AdjustEvent("bulv4h")

private val eventH3xswz = AdjustEvent("h3xswz")

private val eventBdlpx0 = AdjustEvent("bdlpx0")

private val eventAa93ys = AdjustEvent("aa93ys")

private val event324hqo = AdjustEvent("324hqo")

private val eventS4003b = AdjustEvent("s4003b")

private val event9bs7ov = AdjustEvent("9bs7ov")

private val eventDqj25u = AdjustEvent("dqj25u")

private val eventOqi0cl = AdjustEvent("oqi0cl")
private val eventQ2gq3h = AdjustEvent("q2gq3h")
private val event384epy = AdjustEvent("384epy")

/**
 * Hands the receiver straight to Adjust.trackEvent, so tracking the same event twice reports it
 * twice.
 */
fun AdjustEvent.logEvent() {
  Adjust.trackEvent(this)
}

/**
 * Each getter returns the stored instance and does not create a new one.
 */
fun getEventDqj25u(): AdjustEvent = eventDqj25u

fun getEventAa93ys(): AdjustEvent = eventAa93ys

fun getEventH3xswz(): AdjustEvent = eventH3xswz

fun getEventOqi0cl(): AdjustEvent = eventOqi0cl

fun getEventZ4obmb(): AdjustEvent = eventZ4obmb

fun getEventQ2gq3h(): AdjustEvent = eventQ2gq3h

fun getEventBulv4h(): AdjustEvent = eventBulv4h

fun getEventBdlpx0(): AdjustEvent = eventBdlpx0

fun getEvent324hqo(): AdjustEvent = event324hqo

fun getEventLbuvkc(): AdjustEvent = eventLbuvkc

fun getEventNyg1z7(): AdjustEvent = eventNyg1z7

fun getEventS4003b(): AdjustEvent = eventS4003b

fun getEventWj1d37(): AdjustEvent = eventWj1d37

fun getEvent9bs7ov(): AdjustEvent = event9bs7ov

fun getEvent7whg9v(): AdjustEvent = event7whg9v

fun getEventLv2exr(): AdjustEvent = eventLv2exr

fun getEvent384epy(): AdjustEvent = event384epy

/**
 * The extension above also compiles to a static logEvent(AdjustEvent), so this renamed JVM name
 * avoids a signature clash. Kotlin callers still write logEvent(event).
 */
@JvmName("logAdjustEvent")
fun logEvent(event: AdjustEvent) = event.logEvent()
