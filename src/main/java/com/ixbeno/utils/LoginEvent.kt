/*
 * Event that carries the AppCompatActivity it was raised from.
 */
package com.ixbeno.utils

import androidx.appcompat.app.AppCompatActivity
import com.adgvcxz.IEvent
class LoginEvent(val context:AppCompatActivity):IEvent
