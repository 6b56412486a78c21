/*
 * Computes a user's age in whole years, preferring the seconds timestamp and falling back to the
 * yyyy-MM-dd birthday string. Implementers supply both properties; age() picks the source, and
 * both paths end in getAge(Date), which compares today's calendar fields with the birth date's.
 */
package com.ixbeno.content.response

import android.text.TextUtils
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale

/**
 * သက်တမ်း
 */
interface UserBirthday {
    val birthday: String
    val birthday_timestamp: String?

    /**
     * Age from the timestamp in seconds if present, otherwise from the birthday string.
     */
    fun age(): Int {
        if (birthday_timestamp != null && !TextUtils.isEmpty(birthday_timestamp)) {
            // Seconds are scaled to milliseconds for Date.
            val l = birthday_timestamp!!.toLong() * 1000
            try {
                // If getAge throws, control falls through to the string path.
                return getAge(Date(l))
            } catch (e: Exception) {
                e.printStackTrace()
            }

        }

        return getAge(birthday)
    }

    fun getAge(date: String): Int {
        return if (TextUtils.isEmpty(date)) {
            // An empty birthday string yields age 0.
            0
        } else {
            getAge(SimpleDateFormat("yyyy-MM-dd", Locale.US).parse(date))
        }
    }

    fun getAge(date: Date?): Int {
        val cal = Calendar.getInstance()

        if (cal.before(date)) {
            throw IllegalArgumentException("The birthDay is before Now.It's unbelievable!")
        }

        val yearNow = cal.get(Calendar.YEAR)
        val monthNow = cal.get(Calendar.MONTH) + 1
        val dayOfMonthNow = cal.get(Calendar.DAY_OF_MONTH)

        cal.time = date
        val yearBirth = cal.get(Calendar.YEAR)
        val monthBirth = cal.get(Calendar.MONTH) + 1
        val dayOfMonthBirth = cal.get(Calendar.DAY_OF_MONTH)

        var age = yearNow - yearBirth

        // Subtract a year unless the birthday has come this year: born 2000-06-15, on 2024-06-14
        // age is 24 minus 1, giving 23.
        if (monthNow <= monthBirth) {
            if (monthNow == monthBirth) {
                // monthNow==monthBirth
                if (dayOfMonthNow < dayOfMonthBirth) {
                    age--
                }
            } else {
                // monthNow<monthBirth
                age--
            }
        }

        return age
    }
}
