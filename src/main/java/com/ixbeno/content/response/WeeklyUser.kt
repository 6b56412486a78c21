/*
 * Pairs a weekly start and end time with that period's hottest and richest ranking users.
 */
package com.ixbeno.content.response

import com.ixbeno.content.BaseContent

data class WeeklyUser(
        val start_time: String,
        val end_time: String,
        val hottest_user: RankingUser,
        val richest_user: RankingUser
) : BaseContent()
